/*
 * A pop-up for buying single units of one item. It shows the item's icon, its max_price and the
 * count owned, read from Global.productArray at index mID. onBuyExtra deducts the price,
 * increments the count and refreshes the label, or shows a shortage message if coins fall short.
 * The close button plays a shrink animation, then removes the layer. The layer registers as a
 * swallowing delegate at dialog order and claims only touches outside the background, leaving
 * inside touches to the menu.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CropBuyView extends CCLayer {
	/**
	 * _info supplies the icon name and price; index is the slot in Global.productArray.
	 */
	private GameDirector.ITEM_INFO _info;
	private int index;
	private CCBitmapFontAtlas countLabel;
	private CCBitmapFontAtlas lackLabel;
	/**
	 * A mirror of the global count, updated only by getIncItemCount, used to refresh countLabel.
	 */
	private int itemCount;
	
	private int getItemCount()
	{
		return Global.productArray[index];
	}
	
	private int getItemPrice(GameDirector.ITEM_INFO info)
	{
		return info.max_price;
	}
	
	/**
	 * Despite its name, this increments the global count and then caches the new value.
	 */
	private void getIncItemCount()
	{
		Global.productArray[index]++;
		itemCount=Global.productArray[index];
	}
	
	private static final int tag_setting_bg = 100; 
	public CropBuyView(GameDirector.ITEM_INFO info, int mID)
	{
		setIsTouchEnabled(true);
		_info	= info;		
		index	= mID;
		
		// Making bg sprite
    	CCSprite bg	= CCSprite.sprite("setting_bg.png");   	
    			// The background sits at the layer origin, so positions such as (-100,40) are
    			// measured from the layer origin.
    			bg.setPosition(CGPoint.zero());   	
    			addChild(bg, 0, tag_setting_bg);
    			
    	CCSprite extraSprite	= CCSprite.sprite(info.iconName);
    	extraSprite.setPosition(CGPoint.ccp(-100, 40));
    	addChild(extraSprite);
    	
    	// The price label is a child of the icon sprite, so (180,60) is in the icon's local space.
    	CCBitmapFontAtlas priceLabe	= CCBitmapFontAtlas.bitmapFontAtlas(String.format("price , %d", info.max_price), "shop_item_font.fnt");
    	priceLabe.setPosition(CGPoint.ccp(180, 60));		
		priceLabe.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		extraSprite.addChild(priceLabe);
		
		
		countLabel	= CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d",getItemCount()), "shop_item_font.fnt");
    	countLabel.setPosition(CGPoint.ccp(180, -10));		
		countLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		extraSprite.addChild(countLabel);
		
		
		// A single space is a blank placeholder that onBuyExtra replaces on a shortfall.
		lackLabel	= CCBitmapFontAtlas.bitmapFontAtlas(" ", "shop_item_font.fnt");
    	lackLabel.setPosition(CGPoint.ccp(0, -20));		
    	lackLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		addChild(lackLabel);		
		
		CCMenu menu	= CCMenu.menu(); 
		
		CCMenuItemImage button	= CCMenuItemImage.item("setting_close.png", "setting_close.png", this, "onClose");
		button.setPosition(CGPoint.ccp(234, 176));		
		menu.addChild(button);
		
		// The button variable is reused, and label1 below attaches to this buy button.
		button	= CCMenuItemImage.item("setting_btn.png", "setting_btn.png", this, "onBuyExtra");		
		button.setPosition(CGPoint.ccp(0, -100));
		menu.addChild(button);		
		
		menu.setAnchorPoint(0, 0);
    	menu.setPosition(0, 0);      	
    	addChild(menu);
    				
		CCBitmapFontAtlas label1	= CCBitmapFontAtlas.bitmapFontAtlas("TO START ACTION", "shop_item_font.fnt");    		
		label1.setPosition(CGPoint.ccp(165, 38));		
		label1.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		button.addChild(label1);
		
		CCBitmapFontAtlas label2;
		label2	= CCBitmapFontAtlas.bitmapFontAtlas("NOT ENOUGH", "shop_item_font.fnt");    		
		label2.setPosition(CGPoint.ccp(0, 156));		
		label2.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		addChild(label2);
		label2.setScale(1.5f);
		setScale(0);
		// With anchor (0,0), the scale-in grows from the layer's origin.
		setAnchorPoint(CGPoint.ccp(0, 0));
		CCScaleTo move	= CCScaleTo.action(0.4f, 1f);
		CCEaseOut move_ease	= CCEaseOut.action(move.copy(), 5);
		runAction(move_ease);
	}

	public void onClose(Object sender)
	{
		Close();
	}
	
	public void onBuyExtra(Object sender)
	{
		// The comparison is strict; for example, with a price of 20 and exactly 20 coins, the
		// purchase is refused.
		if(Global.m_nCoin > _info.max_price){
			Global.m_nCoin-=_info.max_price;
			getIncItemCount();
			countLabel.setString(String.format("%d", itemCount));
			
		}
		else{
			// A later successful purchase does not clear this message.
			lackLabel.setString("YOUR COIN IS NOT ENOUGH!");
		}
	}	
    
	public void onAnimationEnded()
	{
		removeFromParentAndCleanup(true);
	}
			
	@SuppressWarnings("unused")
	private void onClickChangeName(Object sender)
	{
	}	

	private void Close()
	{
		// The layer shrinks to 0 over 0.3 s with ease-out rate 1, then CCCallFunc calls
		// onAnimationEnded by name to remove it.
		CCScaleTo move	= CCScaleTo.action(0.3f, 0f);
		CCEaseOut move_ease	= CCEaseOut.action(move.copy(), 1);
		
		CCSequence seq2	= CCSequence.actions(move_ease, CCCallFunc.action(this, "onAnimationEnded"));
		
		this.runAction(seq2);
	}	
	
	public void registerWithTouchDispatcher()
	{
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.DIALOG_ORDER, true);
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		CGPoint	touchLocation	= this.convertTouchToNodeSpace(event);
		CGRect bBox	= getChildByTag(tag_setting_bg).getBoundingBox();
		// An outside touch is claimed and swallowed but does not close the dialog; inside touches
		// return false.
		return !CGRect.containsPoint(bBox, touchLocation);
	}
}
