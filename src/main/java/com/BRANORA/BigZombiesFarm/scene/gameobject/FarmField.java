/*
 * A plot that grows one ordered item through three states: stopped (empty), making and ready.
 * orderGood creates a timed GameItem. tick advances it, shows a half-grown image once less than
 * half the time remains, and switches to ready when the time drops below zero. getMadeGood hands
 * out the finished item and, if asked, empties the plot. setState redraws only on the transitions
 * stop→making, making→ready and ready→stop, so load presets m_nState before calling it.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.os.Bundle;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class FarmField extends GameObject {
	/**
	 * Base name taken from the ordered item's icon. It is used to build the crop_, crop01_ and
	 * crop02_ texture names.
	 */
	private String imgName;
	private int m_nState;
	private GameItem m_crop;

	public static final int STAT_STOP = 1;
	public static final int STAT_MAKING = 2;
	public static final int STATE_READY = 3;

	public FarmField(int id, String imageName) {
		super(id, imageName);

		imgName = "";
		m_nState = STAT_STOP;
		m_crop = null;
	}

	public void orderGood(int id) {
		int timeLimit = GameDirector.getItemInfo(id).time;
		imgName = GameDirector.getItemInfo(id).iconName;
		m_crop = new GameItem(id, timeLimit);

		// The crop_ image appears only if the plot was stopped, because that is the one transition
		// that draws it.
		setState(STAT_MAKING);
	}

	private int score(int id) {
		return GameDirector.getItemInfo(id).score;
	}

	/**
	 * Only the three listed transitions draw. Any other pair, such as ready→ready on repeated
	 * ticks, just records the state.
	 */
	private void setState(int state) {
		if (m_nState == STAT_STOP && state == STAT_MAKING) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage(String.format("crop_%s", imgName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);
		}

		if (m_nState == STAT_MAKING && state == STATE_READY) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage(String.format("crop02_%s", imgName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);

			ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

			// Six frames, crop02_01_ to crop02_06_ plus the base name, loop at 0.3 s each until
			// getMadeGood stops all actions.
			for (int i = 1; i <= 6; i++) {
				CCTexture2D texture1 = CCTextureCache.sharedTextureCache()
						.addImage(String.format("crop02_%02d_%s", i, imgName));
				CCSpriteFrame frame1 = CCSpriteFrame.frame(texture1, CGRect.make(0.0f, 0.0f, texture1.getContentSize().width, texture1.getContentSize().height), CGPoint.zero());
				animFrames.add(frame1);
			}

			CCAnimation animation = CCAnimation.animation("1", 0.3f, animFrames);
			CCAnimate anim = CCAnimate.action(animation);
			CCRepeatForever action = CCRepeatForever.action(anim);
			runAction(action);
		}

		if (m_nState == STATE_READY && state == STAT_STOP) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage("farm_element_00.png");
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);
		}

		m_nState = state;
	}

	@Override
	public void countTime() {
		if (m_crop != null) {
			m_crop.countTime();
		}
	}

	@Override
	public void tick() {
		if (m_crop != null) {
			m_crop.tick();

			// past half of the growing time, show the half-grown crop
			if (m_nState == STAT_MAKING
					&& m_crop.getRemainTime() < m_crop.getTotalTime() / 2 && !ObjectManager.sharedManager().isLoading()) {

				CCTexture2D texture = CCTextureCache.sharedTextureCache()
						.addImage(String.format("crop01_%s", imgName));
				CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
				setDisplayFrame(frame);
			}

			// Strictly below zero, so a remaining time of exactly 0 still counts as making,
			// matching isMakingGood.
			if (m_crop.getRemainTime() < 0) {
				setState(STATE_READY);
			}
		}
	}

	public GameItem getMadeGood(boolean bDelete) {
		GameItem item;

		if (m_crop != null && m_crop.getRemainTime() < 0) {
			item = m_crop;
			// With bDelete false the plot keeps the crop, so the same ready item can be read
			// again.
			if (bDelete) {
				m_crop = null;
				// Stopping all actions ends the ready loop before the ready→stop transition
				// restores the empty image.
				this.stopAllActions();
				setState(STAT_STOP);
			}
		} else {
			item = null;
		}

		return item;
	}

	public boolean isMakingGood() {
		return m_crop != null && m_crop.getRemainTime() >= 0;
	}

	@Override
	public CCIntervalAction actionOnSelect() {
		CCAnimate anim = null;

		// Only an empty plot reacts, with a one-frame 0.01 s swap to farm_element_01.png. In other
		// states the method returns null.
		if (m_nState == STAT_STOP) {
			ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage("farm_element_01.png");
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			animFrames.add(frame);

			CCAnimation animation = CCAnimation.animation("2", 0.01f, animFrames);
			anim = CCAnimate.action(animation);
		}
		return anim;
	}

	@Override
	public CCIntervalAction actionOnDeselect() {
		CCAnimate anim = null;

		if (m_nState == STAT_STOP) {
			ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage("farm_element_00.png");
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f, 0.0f, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			animFrames.add(frame);

			CCAnimation animation = CCAnimation.animation("3", 0.01f, animFrames);
			anim = CCAnimate.action(animation);
		}
		return anim;
	}
	
	public GameItem getMakingItem()
	{
	    if(m_crop == null)
	        return null;
	    // Unlike getMadeGood, this returns the crop only while it is still growing, with a
	    // remaining time of 0 or more.
	    if(m_crop.getRemainTime() < 0)
	        return null;
	    return m_crop;
	}
	
	@Override
	public Bundle save()
	{
	    Bundle dict = super.save();
	    if(m_crop != null)
	    {
	        dict.putBundle("farmItem", m_crop.save());
	        // The image name is stored only alongside a crop, because the growth images depend on
	        // it.
	        dict.putString("imageName", String.format("%s", imgName));
	    }
	    
	    return dict;
	}
	
	@Override
	public void load(Bundle dict)
	{
	    super.load(dict);
	    Bundle dic = dict.getBundle("farmItem");
	    if(dic != null)
	    {
	        GameItem item = new GameItem();
	        item.load(dic);
	        
	        this.m_crop = item;
	        
	        String savedImageName = dict.getString("imageName");
	        if(!savedImageName.equals(""))
	            setImgName(savedImageName);
	        
	        if(item.getRemainTime() >= 0){
	        	// m_nState is preset to the source state that setState() expects, so the matching
	        	// transition redraws the sprite. That is STAT_STOP before MAKING and STAT_MAKING
	        	// before READY.
	        	m_nState = STAT_STOP;
	        	setState(STAT_MAKING);
	        }
	        else{
	        	m_nState = STAT_MAKING;

	        	setState(STATE_READY);
	        }
	    }
	    
	}
	
	private void setImgName(String text){
		imgName = new String(text);
	}
}
