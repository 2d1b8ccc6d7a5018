/*
 * Shows a splash image in a scene scaled from 1024x768 to the window. Once the layer enters the
 * stage it schedules goToGame one second later, which unschedules itself so it fires once and
 * fades into GameView over one second.
 */
package com.BRANORA.BigZombiesFarm.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class LogoScene extends CCLayer {
	
	private final String strBG = "splash.jpg";
	
	private LogoScene()
	{
		CCSprite spBG = CCSprite.sprite(strBG);
		// With the anchor at (0, 0) the image's bottom-left corner sits at the layer origin.
		spBG.setPosition(0,0);
		spBG.setAnchorPoint(0f, 0f);
		addChild(spBG);
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new LogoScene();
		
		// add layer as a child to scene
		scene.addChild(layer);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float rate_x = winSize.width / 1024;
		float rate_y = winSize.height / 768;
		layer.setScaleX(rate_x);
		layer.setScaleY(rate_y);
		layer.setAnchorPoint(0, 0);
		layer.setPosition(0, 0);

		// return the scene
		return scene;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		schedule("goToGame", 1.0f);
	}
	
	public void goToGame(float dt)
	{
		// Scheduled selectors repeat, so unscheduling first makes the scene replacement happen
		// only once.
		unschedule("goToGame");
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, GameView.scene()));
	}

	
}
