/*
 * Builds the main game scene: scene() wraps a new GameView in a CCScene and stretches it so a
 * 1024x768 layout fills the window. The constructor restores the current level and level coin
 * total from the activity's SharedPreferences into Global, starts the menu music when the music
 * setting is on, and adds a GroundView above lower z-order children at z-order 100.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.content.SharedPreferences;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class GameView extends CCLayer
{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		CCLayer layer = new GameView();

		// add layer as a child to scene
		scene.addChild(layer);

		// scale the 1024x768 layout to the window
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// X and y are scaled independently, so an 800x480 window gives 0.78125 and 0.625 and the
		// aspect ratio can change.
		float rate_x = winSize.width / 1024;
		float rate_y = winSize.height / 768;
		layer.setScaleX(rate_x);
		layer.setScaleY(rate_y);
		layer.setAnchorPoint(0, 0);
		layer.setPosition(0, 0);

		// return the scene
		return scene;
	}

	private GameView()
	{
		this.setIsTouchEnabled(true);
		
		ZombieFarm3 activity = (ZombieFarm3)CCDirector.sharedDirector().getActivity();
		SharedPreferences pref = activity.getPref();
		// The defaults of level 1 and 0 coins apply when the keys have never been saved.
		Global.m_nCurLevel = pref.getInt("currentlevelnum", 1);
		Global.m_nLevelCoin = pref.getInt("currentLevelCoin", 0);
		Setting cur_setting = Setting.sharedSetting();
		if(cur_setting.musicEnabled)
			SoundManager.sharedManager().playBGM(SoundManager.MusicInfo.MenuBgMusic);		
		// create ground view
		GroundView groundView = new GroundView(this);
		// GroundView receives this layer as its constructor argument.
		groundView.setPosition(VisibleRect.leftBottom());
		addChild(groundView, 100);
	}

	@Override
	protected void registerWithTouchDispatcher()
	{
		// Only defers to the superclass registration.
		super.registerWithTouchDispatcher();
	}
}
