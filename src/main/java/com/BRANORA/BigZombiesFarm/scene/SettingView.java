/*
 * Builds a modal settings dialog: a background sprite, a menu with a close button, music and sound
 * toggles and two labelled buttons, and a title, all placed around the layer's origin. The layer
 * grows from scale 0 when created. Every button path goes through Close(), which shrinks the layer
 * and then removes it in onAnimationEnded. The toggles write straight into the shared Setting
 * object, and the touch handler claims touches that fall outside the background.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class SettingView extends CCLayer{
	/**
	 * Tag under which the background is added, so ccTouchesBegan can find it and use its bounds.
	 */
	private static final int tag_setting_bg = 100;
	
	private CCMenuItemToggle btMusic;
	private CCMenuItemToggle btSound;
	private Setting setting;
	
	public SettingView()
	{
		setIsTouchEnabled(true);
		setting = Setting.sharedSetting();
		
		// add background
		CCSprite bg = CCSprite.sprite("setting_bg.png");
		bg.setPosition(CGPoint.zero());
		addChild(bg, 0, tag_setting_bg);
		
		// add button
		CCMenuItemImage btnSettingClose = CCMenuItemImage.item("setting_close.png", "setting_close.png", this, "onClose");
		btnSettingClose.setPosition(CGPoint.ccp(234.0f, 176.0f));
		
		// Index 0 shows the "on" image and index 1 the "off" image. The starting index comes from
		// the stored flag, and selMusic reads the index back with the same convention.
		btMusic = CCMenuItemToggle.item(this, "selMusic",
		        CCMenuItemImage.item("setting_music_on.png","setting_music_on.png"),
		        CCMenuItemImage.item("setting_music_off.png","setting_music_off.png"));
		btMusic.setPosition(CGPoint.ccp(-150.0f, -130.0f));
		if(Setting.sharedSetting().musicEnabled){
			btMusic.setSelectedIndex(0);
		}
		else{
			btMusic.setSelectedIndex(1);
		}
		
		btSound = CCMenuItemToggle.item(this, "selSound",
		        CCMenuItemImage.item("setting_sound_on.png","setting_sound_on.png"),
		        CCMenuItemImage.item("setting_sound_off.png","setting_sound_off.png"));
		btSound .setPosition(CGPoint.ccp(0.0f, -130.0f));
		if(Setting.sharedSetting().soundEnabled){
			btSound.setSelectedIndex(0);
		}
		else{
			btSound.setSelectedIndex(1);
		}
		
		CCBitmapFontAtlas lblChangeName  = CCBitmapFontAtlas.bitmapFontAtlas("CHANGE FARM NAME", "shop_item_font.fnt");
		lblChangeName.setPosition(CGPoint.ccp(165.0f, 38.0f));
		lblChangeName.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		
		CCMenuItemImage btnChangeName = CCMenuItemImage.item("setting_btn.png", "setting_btn.png", this, "onClickChangeName");

		btnChangeName.setPosition(CGPoint.ccp(0.0f, 70.0f));
		// The label is a child of the button, so its position (165, 38) is measured in the
		// button's own coordinates.
		btnChangeName.addChild(lblChangeName);
		
		CCBitmapFontAtlas lblFeedBack  = CCBitmapFontAtlas.bitmapFontAtlas("HELP", "shop_item_font.fnt");
		lblFeedBack.setPosition(CGPoint.ccp(165.0f, 38.0f));
		lblFeedBack.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		
		CCMenuItemImage btnFeedBack = CCMenuItemImage.item("setting_btn.png", "setting_btn.png", this, "onClickHelp");

		btnFeedBack.setPosition(CGPoint.ccp(0.0f, -23.0f));
		btnFeedBack.addChild(lblFeedBack);
		
		CCMenu menu = CCMenu.menu(btnSettingClose, btMusic, btSound, btnChangeName, btnFeedBack);
		menu.setPosition(CGPoint.zero());
		menu.setAnchorPoint(CGPoint.zero());
		
		addChild(menu);
		
		// add title
		CCBitmapFontAtlas lblSetting = CCBitmapFontAtlas.bitmapFontAtlas("Setting", "shop_item_font.fnt");
		lblSetting.setPosition(CGPoint.ccp(0.0f, 176.0f));
		lblSetting.setScale(1.5f);
		lblSetting.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		addChild(lblSetting);
		
		// zoom out-in
		setScale(0.0f);
		setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The layer was set to scale 0 above. This grows it to full size over 0.4 s, and the
		// ease-out rate of 5 makes most of the growth happen early.
		CCScaleTo move = CCScaleTo.action(0.4f, 1.0f);
		CCEaseOut move_ease = CCEaseOut.action(move.copy(), 5.0f);
		runAction(move_ease);
    }
	
	public void onClose(Object sender){
		Close();
    }
	
	public void onClickHelp(Object sender)
	{
		// Close only starts the 0.3 s shrink, and the layer is removed later. So getParent() below
		// still returns the parent, and the help layer is added there at z-order 200.
		Close();
		
		HelpLayer layer = new HelpLayer();
		getParent().addChild(layer, 200);
		layer.setPosition(CGPoint.zero());
    }
	
    public void onAnimationEnded()
    {
    	// Reached only through the sequence built in Close, after the shrink ends. Passing true
    	// also cleans up the layer's actions.
    	removeFromParentAndCleanup(true);
    }
    
    public void faceBookConnect(Object sender){
    	
    }
    
    public void selSound(Object sender){
    	setting.soundEnabled = btSound.selectedIndex() == 0;
    }
    
    public void selMusic(Object sender){
    	setting.musicEnabled = btMusic.selectedIndex() == 0;
    	// The flag is written before musicOnOff is called. The sound toggle makes no such call.
    	setting.musicOnOff();
    }
    
    public void onClickChangeName(Object sender){
		Close();
		
		LoginLayer loginLayer = new LoginLayer();
		getParent().addChild(loginLayer, 200);
		loginLayer.setPosition(CGPoint.zero());
    }
	
	private void Close()
	{
		// The CCCallFunc runs only after the eased shrink completes, so removal never cuts the
		// animation short.
		CCScaleTo move = CCScaleTo.action(0.3f, 0.0f);
		CCEaseOut move_ease = CCEaseOut.action(move.copy(), 1.0f);
		CCSequence seq2 = CCSequence.actions(move_ease, 
		CCCallFunc.action(this, "onAnimationEnded"));
		runAction(seq2);
	}
	
	@Override
	public void registerWithTouchDispatcher() {
		// Registers as a targeted delegate at Global.DIALOG_ORDER with swallowing on, so a touch
		// this layer claims in ccTouchesBegan is not passed on to other targeted handlers.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.DIALOG_ORDER, true);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// swallow touches outside the dialog background
		CGPoint touchLocation = convertTouchToNodeSpace(event);
		CGRect bBox = getChildByTag(tag_setting_bg).getBoundingBox();
		
		return !CGRect.containsPoint(bBox, touchLocation);
	}
}
