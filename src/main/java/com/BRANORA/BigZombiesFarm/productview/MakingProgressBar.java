/*
 * Builds a layer holding a framed fill bar with a title label above it and a time label below it.
 * Callers drive it through setTime and setTitle. The fill sprite is scaled horizontally from 0
 * (empty) to 1 (full) to show how much of the total time has passed.
 */
package com.BRANORA.BigZombiesFarm.productview;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class MakingProgressBar extends CCLayer
{		
	private CCSprite	m_progressBar;
	private CCBitmapFontAtlas	m_labelTitle;
	private CCBitmapFontAtlas m_labelTimeString;
	
	public MakingProgressBar() 
	{
		// Background						
		CCSprite progressBarBg = CCSprite.sprite("making_bar.png");
		// The top-centre anchor makes the frame hang below the point (0, -60), measured from the
		// layer origin.
		progressBarBg.setAnchorPoint(CGPoint.ccp(0.5f, 1.0f));	
		progressBarBg.setPosition(CGPoint.ccp(0, -60));
		addChild(progressBarBg);
		
		// progress Bar background
		CCSprite pBarBg = CCSprite.sprite("making_bar_bg.png");
		pBarBg.setAnchorPoint(CGPoint.ccp(0, 0));
		// The track sits 5% in from the frame's left edge and a third of the frame's height up
		// from its bottom. The fill uses the same offset so the two line up.
		pBarBg.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width*0.05f, progressBarBg.getContentSize().height/3.2f));
		// Z -2 puts the track behind the fill (z -1), and both draw behind the frame sprite that
		// owns them.
		progressBarBg.addChild(pBarBg, -2, 0);
		
		// progress Bar
		CCSprite pBar = CCSprite.sprite("making_bar_progress.png");		
		pBar.setAnchorPoint(CGPoint.ccp(0, 0));
		pBar.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width*0.05f, progressBarBg.getContentSize().height/3.2f));
		// The fill starts empty. Its anchor x of 0 makes the scale grow rightwards from the left
		// edge.
		pBar.setScaleX(0);
		m_progressBar = pBar;
		progressBarBg.addChild(m_progressBar, -1, 0);
		
		//  title string
		CCBitmapFontAtlas title = CCBitmapFontAtlas.bitmapFontAtlas(" ", "machine_item.fnt");
		title.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		title.setScale(0.35f);			
		// With a bottom anchor at the frame's top edge, the title sits just above the frame.
		title.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width / 2, progressBarBg.getContentSize().height));			
		progressBarBg.addChild(title);			
		
		// time string
		CCBitmapFontAtlas timeString = CCBitmapFontAtlas.bitmapFontAtlas(" " , "machine_item.fnt");
		timeString.setAnchorPoint(CGPoint.ccp(0.5f, 1.0f));
		timeString.setScale(0.35f);			
		// With a top anchor at the frame's bottom edge, the time text hangs just below the frame.
		timeString.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width / 2, 0));			
		progressBarBg.addChild(timeString);

		m_labelTimeString = timeString;				
		m_labelTitle = title;				
	}
	
	public void setTime(int nTotalTime, int nRemainTime, String timeString)
	{
		m_labelTimeString.setString(timeString);
		// The fill is the elapsed fraction. For example, total 60 and remaining 15 give 45/60 =
		// 0.75 of the width; remaining equal to total gives 0.
		m_progressBar.setScaleX((float)(nTotalTime - nRemainTime) / (float)nTotalTime);

	}

	public void setTitle(String title)
	{
		m_labelTitle.setString(title);
	}
}
