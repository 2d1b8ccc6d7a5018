/*
 * The plain is a sprite that moves through READY, GOING, BACK and FULL states. setState stops
 * running actions, stores the state and the second point, and starts that state's action: a
 * waypoint flight out, a flight back, or an endless gray pulse. Each flight ends in
 * onAnimationEnded, which chains GOING into BACK using the stored second point and BACK into FULL.
 * Textures are chosen by state number, with four frames looped during flights.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PlainObject extends GameObject 
{
	/**
	 * The state value also forms the number in texture names such as plain_01_00.png.
	 */
	public static final int PLAIN_READY = 0;
	public static final int PLAIN_GOING = 1;
	public static final int PLAIN_BACK  = 2;
	public static final int PLAIN_FULL  = 3;
	
	/**
	 * Tag on the FULL pulse started by onAnimationEnded, so a later callback can stop just that
	 * action.
	 */
	private final int tagPlainAnimation = 100;
	private int m_state;
	
	/**
	 * Return-trip target kept from setState until the GOING flight ends.
	 */
	private CGPoint secPos;
	public PlainObject(int id, String szImageFileName) {
		super(id, szImageFileName);
		m_state = PLAIN_READY;
	}	
	
	/**
	 * Stops every running action first so an earlier flight or pulse cannot carry on; READY does
	 * nothing after that.
	 */
	public void setState(int state, CGPoint pos, CGPoint secondPos)
	{
		stopAllActions();
		secPos = secondPos;
		
		m_state = state;
		if(m_state == PLAIN_READY)
		{
			
		}
		else if(m_state == PLAIN_GOING)
		{
			movePos(pos, m_state);
		}
		else if(m_state == PLAIN_BACK)
		{			
			moveBackPos(pos, m_state);
		}
		else if(m_state == PLAIN_FULL)
		{
			ccColor3B oldColor = getColor();
			CCTintTo tintGray = CCTintTo.action(0.7f, ccColor3B.ccc3(150, 150, 150));
			// Pulses to gray and back over 1.4 s per cycle, returning to the color the sprite had
			// when FULL was set.
			CCTintTo tintGray_back = CCTintTo.action(0.7f, ccColor3B.ccc3(oldColor.r, oldColor.g, oldColor.b));
			CCRepeatForever gray = CCRepeatForever.action(CCSequence.actions(tintGray,tintGray_back));			
			runAction(gray);
		}
	}
	
	public int getPlainState()
	{
		return m_state;
	}
	
	/**
	 * State 1 loads plain_01_01.png. Waits 6 s, then flies via (1880,1360) and (1920,1500) to
	 * endPos plus (200,200), then to (8600,5000); the callback fires after 17 s.
	 */
	private void movePos(CGPoint endPos, int state)
	{		
		setTexture(CCTextureCache.sharedTextureCache().addImage(String.format("plain_%02d_01.png", state)));
		
		CCDelayTime delay = CCDelayTime.action(6.0f);
		CCMoveTo move1 = CCMoveTo.action(1.0f, CGPoint.ccp(1880,1360));
		CCMoveTo move = CCMoveTo.action(3.0f, CGPoint.ccp(1920, 1500));
		CCMoveTo move2 = CCMoveTo.action(6.0f, CGPoint.ccpAdd(endPos, CGPoint.ccp(200, 200)));
		CCMoveTo move3 = CCMoveTo.action(1.0f, CGPoint.ccp(8600, 5000));	
		CCSequence seq = CCSequence.actions(delay, move1, move, move2,move3,			
			CCCallFunc.action(this, "onAnimationEnded"));
		runAction(seq);
		
		// Frames plain_SS_00 to plain_SS_03 at 0.04 s each, looped forever while the move runs.
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for(int i = 0; i < 4; i++) 
        {   
        	CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("plain_%02d_%02d.png",state, i));
        	CCSpriteFrame frame = CCSpriteFrame.frame(texture,CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero()); 
            animFrames.add(frame);
        }
        	CCAnimation animation = CCAnimation.animation("0",0.04f, animFrames);
        	CCAnimate anim = CCAnimate.action(animation);
        	CCRepeatForever action1 = CCRepeatForever.action(anim);
        	runAction(action1);
	}
	/**
	 * Flies to (1920,1436) over 10 s, then to endPos over 5 s, calling back after 15 s.
	 */
	public void moveBackPos(CGPoint endPos, int state)
	{		
		setTexture(CCTextureCache.sharedTextureCache().addImage(String.format("plain_%02d_01.png", state)));
		CCMoveTo move1 = CCMoveTo.action(10.0f, CGPoint.ccp(1920, 1436));
		CCMoveTo move = CCMoveTo.action(5.0f, endPos);
		CCSequence seq2 = CCSequence.actions(move1, move,					
				CCCallFunc.action(this, "onAnimationEnded"));
		runAction(seq2);
		
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for(int i = 0; i < 4; i++)
        {   
        	CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("plain_%02d_%02d.png", state, i));            
        	CCSpriteFrame frame = CCSpriteFrame.frame(texture,CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero());
            animFrames.add(frame); 
        }
        	CCAnimation animation = CCAnimation.animation("1",0.04f, animFrames);
        	CCAnimate anim = CCAnimate.action(animation);
        	CCRepeatForever action1 = CCRepeatForever.action(anim); 
        	runAction(action1);     	
	}
	
	/**
	 * GOING restarts through setState as BACK toward secPos with a zero second point; BACK becomes
	 * FULL directly and starts the tagged pulse; FULL stops only the tagged pulse; READY does
	 * nothing after the stop.
	 */
	public void onAnimationEnded() 
	{
		stopAllActions();		
		switch (m_state) 
		{
		
			case PLAIN_GOING:
				setState(PLAIN_BACK, secPos, CGPoint.zero());				
				break;
			case PLAIN_BACK:
				m_state = PLAIN_FULL;
				ccColor3B oldColor = getColor();
				CCTintTo tintGray = CCTintTo.action(0.7f, ccColor3B.ccc3(150, 150, 150));
				CCTintTo tintGray_back = CCTintTo.action(0.7f, ccColor3B.ccc3(oldColor.r, oldColor.g, oldColor.b));
				CCRepeatForever gray = CCRepeatForever.action(CCSequence.actions(tintGray,tintGray_back));			
				runAction(gray);
				// The tag is set after runAction, on the same action object.
				gray.setTag(tagPlainAnimation);
				break;
			case PLAIN_FULL:
				stopAction(tagPlainAnimation);
				break;
		}
	}
}
