/*
 * Shows a silo capacity bar once the layer enters the scene. It sums the stored product counts
 * over a range of item kinds and reads the capacity from preferences under "silokey". The fill is
 * scaled by used/capacity, and a label reads "used/capacity". getFullBoundingBox returns the union
 * of the children tagged SIGN_SPRITE, which here is the bar's frame, with its origin converted to
 * world space.
 */
package com.BRANORA.BigZombiesFarm.productview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Silo;
import com.BRANORA.nodes.CCColourUtils;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class SiloProductView extends CCLayer
{
	private final int tagProgressBar = 100;
	/**
	 * Marks the nodes that getFullBoundingBox includes in its union.
	 */
	private final int SIGN_SPRITE = 1234;
	private Silo m_silo;
	private CCSprite	m_progressBar;
	
	private int price;
	private int score;
	private boolean m_touched = false;
	
	/**
	 * Nothing is set up here; the bar is built in onEnter.
	 */
	public SiloProductView(Silo silo) 
	{

	}
	public void update(float dt)
	{
		if (ObjectManager.sharedManager().isLoading())
		{

			 
		}

	}
	public CGRect getFullBoundingBox()
	{ 
		CGRect rt = CGRect.zero(); 
		
		// Grows the rectangle by the bounding box of each tagged child, working in this layer's
		// node space.
		for (int i=0; i < getChildren().size(); i ++)
		{ 
			CCNode node = getChildren().get(i); 
			// A null child stops the scan, so any children after it are not checked.
			if (node == null) break; 
			if(node.getTag() == SIGN_SPRITE)
			{
				rt = CCColourUtils.CGRectUnion(rt, node.getBoundingBox());
			}
		} 

		// Only the origin is converted to world space; the size stays in this layer's units.
		rt.origin = convertToWorldSpace(rt.origin.x, rt.origin.y);

		return rt;
	}
	
	private void makeProgressBar()
	{
		// Background						
		CCSprite progressBarBg = CCSprite.sprite("making_bar.png");
		progressBarBg.setAnchorPoint(CGPoint.ccp(0.5f, 1.0f));	
		// The frame hangs from a point 200 units above the layer origin.
		progressBarBg.setPosition(CGPoint.ccp(0, 200));
		addChild(progressBarBg);
		// Tagging the frame makes it count in getFullBoundingBox.
		progressBarBg.setTag(SIGN_SPRITE);
		
		// progress Bar background
		CCSprite pBarBg = CCSprite.sprite("making_bar_bg.png");
		pBarBg.setAnchorPoint(CGPoint.ccp(0, 0));
		pBarBg.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width*0.05f, progressBarBg.getContentSize().height/3.2f));
		progressBarBg.addChild(pBarBg, -2, 0);
		
		// progress Bar
		CCSprite pBar = CCSprite.sprite("making_bar_progress.png");		
		pBar.setAnchorPoint(CGPoint.ccp(0, 0));
		pBar.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width*0.05f, progressBarBg.getContentSize().height/3.2f));
		pBar.setScaleX(0);
		m_progressBar = pBar;
		progressBarBg.addChild(m_progressBar, -1, 0);
		
		int siloTotalCount = 0;
			
		// Sums productArray across the ordinals from ITEM_SUGARCANE through ITEM_SHEEP_SKIN, both
		// ends included.
		for (int i=GameDirector.ITEM.ITEM_SUGARCANE.ordinal(); i<= GameDirector.ITEM.ITEM_SHEEP_SKIN.ordinal(); i++)
		{
			siloTotalCount += Global.productArray[i];
		}

		int siloCount = ((ZombieFarm3) CCDirector.sharedDirector().getActivity()).getPref().getInt("silokey", 0);
		// For example, 30 stored against a capacity of 120 gives a fill of 0.25.
		m_progressBar.setScaleX((float) siloTotalCount/ (float) siloCount);		
		
		//  title string
		CCBitmapFontAtlas title = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d/%d", siloTotalCount, siloCount), "machine_item.fnt");
		title.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		title.setScale(0.35f);			
		title.setPosition(CGPoint.ccp(progressBarBg.getContentSize().width / 2, progressBarBg.getContentSize().height));			
		progressBarBg.addChild(title);			
		
	}
	
	@Override 
	public void onEnter() 
	{ 
		super.onEnter(); 
		// The counts are read once, here, each time the layer enters the scene.
		makeProgressBar();
	} 

	@Override 
	public void onExit() 
	{ 
		super.onExit();
		unschedule("update");
	}
}
