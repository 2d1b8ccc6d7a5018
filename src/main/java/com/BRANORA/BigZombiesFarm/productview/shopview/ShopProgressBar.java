/*
 * Shows a bar centred horizontally at 90% of the window height: a frame sprite, a background
 * strip, a fill strip scaled horizontally, and a "gained/total" caption above the frame. The owner
 * updates both the fill and the caption through setScore.
 */
package com.BRANORA.BigZombiesFarm.productview.shopview;

import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class ShopProgressBar extends CCLayer{
	private CCBitmapFontAtlas m_labelTitle;
	private CCSprite m_progressBar;
	private CCBitmapFontAtlas m_labelTimeString;
	public ShopProgressBar()
	{
		CCSprite back = CCSprite.sprite("making_bar.png");
		back.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));    
		back.setPosition(CGPoint.make(ZombieFarm3.winSize().width / 2, ZombieFarm3.winSize().height * 0.9f));
		addChild(back);
		
		CCSprite back_bg = CCSprite.sprite("making_bar_bg.png");
		back_bg.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		// The background and the fill share this offset (5% of the frame width, a third of its
		// height up), so the fill lies exactly over the background.
		back_bg.setPosition(CGPoint.ccp(back.getContentSize().width * 0.05f, back.getContentSize().height / 3.2f));
		// Z-orders -2 and -1 draw both strips beneath the frame, with the fill above the
		// background.
		back.addChild(back_bg, -2, 0);
		
		CCSprite progress = CCSprite.sprite("making_bar_progress.png");
		progress.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		progress.setPosition(CGPoint.ccp(back.getContentSize().width * 0.05f, back.getContentSize().height / 3.2f));
		// The fill starts empty until setScore is called.
		progress.setScaleX(0);
		m_progressBar = progress;
		back.addChild(m_progressBar, -1, 0);	
		
		CCBitmapFontAtlas title =  CCBitmapFontAtlas.bitmapFontAtlas(" ", "machine_item.fnt");  
		title.setAnchorPoint(CGPoint.ccp(0.5f, 0));    
		title.setScale(0.5f);
		title.setPosition(CGPoint.make( back.getContentSize().width / 2,  back.getContentSize().height));
		back.addChild(title);
		m_labelTitle = title;
		
	}
	public void setScore(int nTotalScore, int gainScore)
	{
		m_labelTitle.setString(String.format("%d/%d", gainScore, nTotalScore));
		// With a left anchor the fill grows rightward; for example 3 of 4 gives scaleX 0.75. The
		// float cast keeps integer division from truncating the ratio to 0.
		m_progressBar.setScaleX((float)gainScore / nTotalScore);
	}
}
