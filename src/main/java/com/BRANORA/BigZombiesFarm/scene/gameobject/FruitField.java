/*
 * Grows one crop item at a time on a plot sprite and shows its progress. orderGood builds a
 * GameItem that counts down from the plant's time limit, and takes the image prefix from the
 * object info. tick lowers that time and picks a growth frame, then switches to the animated ready
 * state once time drops below zero. getMadeGood hands out the finished item and orders a new one
 * at once, and save and load keep the item under fruitItem.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.os.Bundle;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class FruitField extends GameObject {

	public static final int STATE_FRUIT_MAKING = 1;
	public static final int STATE_FRUIT_READY = 2;
	public static final int STATE_FRUIT_CROP = 3;

	private String imgName = "";
	private int m_nState = STATE_FRUIT_MAKING;
	private GameItem m_crop; // faming field

	private int fruitId;


	public FruitField(int id, String fileName) {
		super(id, fileName);
		// orderGood calls setState(STATE_FRUIT_MAKING) while m_nState already starts as MAKING, so
		// nothing is redrawn here and the sprite keeps the file given to the constructor.
		orderGood(id);
		this.fruitId = id;
	}

	private void orderGood(int id) {
		int timeLimit = GameDirector.getPlantItemInfo(id).time;
		m_crop = new GameItem(id, timeLimit);
		imgName = GameDirector.getObjInfo(id).batch_name;

		setState(STATE_FRUIT_MAKING);
	}

	private int score(int id) {
		return GameDirector.getPlantItemInfo(id).score;
	}

	// 상태를 재설정한다.
	private void setState(final int nState) {
		// Redraws only on MAKING to READY, READY to CROP and CROP to MAKING; any other pair just
		// records the new state. tick calls this with READY on every tick once time is below zero,
		// so checking the old state keeps the looping six-frame animation from restarting each
		// time.
		if(m_nState == STATE_FRUIT_MAKING && nState == STATE_FRUIT_READY) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
					String.format("%s_04.png", imgName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture,
					CGRect.make(0, 0, texture.getContentSize().width, texture
							.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);

			
			ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
			
			for(int i = 1; i <= 6; ++i) {
				texture = CCTextureCache.sharedTextureCache().addImage(
						String.format("%s_04_%02d.png", imgName, i));
				frame = CCSpriteFrame.frame(texture,
						CGRect.make(0, 0, texture.getContentSize().width, texture
								.getContentSize().height), CGPoint.zero());
				animFrames.add(frame);
			}
			CCAnimation animation = CCAnimation.animation("4", 0.3f, animFrames);
			CCAnimate anim = CCAnimate.action(animation);
            CCRepeatForever action = CCRepeatForever.action(anim);
            runAction(action);
		}
		if (m_nState == STATE_FRUIT_READY && nState == STATE_FRUIT_CROP)
		{
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
					String.format("%s_05.png", imgName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture,
					CGRect.make(0, 0, texture.getContentSize().width, texture
							.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);
			
		}
		if (m_nState == STATE_FRUIT_CROP && nState == STATE_FRUIT_MAKING)
		{
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
					String.format("%s_00.png", imgName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture,
					CGRect.make(0, 0, texture.getContentSize().width, texture
							.getContentSize().height), CGPoint.zero());
			setDisplayFrame(frame);
		}
		m_nState = nState;
	}


	// 각 오브젝트를 처리한다.
	public void countTime() {
		if (m_crop != null) {
			m_crop.countTime();
		}
	}

	public void tick() {
		if (m_crop != null) {
			m_crop.tick();
		}

		// Time goes below zero only after the item's own tick reaches -1, so a crop with remaining
		// time 0 still counts as growing.
		if (m_crop.getRemainTime() < 0) {// 과일 수확
			setState(STATE_FRUIT_READY);
		}

		// Picks one of five frames by fifths of the total. For a total of 100, remaining 90 gives
		// _00, 50 gives _02, and 10 or 0 give _04. Remaining exactly 100, the value right after
		// ordering, matches no range and leaves the frame unchanged.
		if (m_nState == STATE_FRUIT_MAKING) {
			if (m_crop.getRemainTime() < m_crop.getTotalTime() / 5) {
				setImage(String.format("%s_%02d.png", imgName, 4));
			}
			if (m_crop.getRemainTime() >= m_crop.getTotalTime() / 5
					&& m_crop.getRemainTime() < m_crop.getTotalTime() * 2 / 5) {
				setImage(String.format("%s_%02d.png", imgName, 3));
			}
			if (m_crop.getRemainTime() >= m_crop.getTotalTime() * 2 / 5
					&& m_crop.getRemainTime() < m_crop.getTotalTime() * 3 / 5) {
				setImage(String.format("%s_%02d.png", imgName, 2));
			}
			if (m_crop.getRemainTime() >= m_crop.getTotalTime() * 3 / 5
					&& m_crop.getRemainTime() < m_crop.getTotalTime() * 4 / 5) {
				setImage(String.format("%s_%02d.png", imgName, 1));
			}
			if (m_crop.getRemainTime() >= m_crop.getTotalTime() * 4 / 5
					&& m_crop.getRemainTime() < m_crop.getTotalTime()) {
				setImage(String.format("%s_%02d.png", imgName, 0));
			}
		}
	}

	private void setImage(String imageName) {
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
				imageName);
		CCSpriteFrame frame = CCSpriteFrame.frame(texture,
				CGRect.make(0, 0, texture.getContentSize().width, texture
						.getContentSize().height), CGPoint.zero());
		setDisplayFrame(frame);
	}

	// 생산물 관련 연결
	public GameItem getMadeGood(boolean bDelete) { //Or Crop
		GameItem ret = null;
		// With bDelete, the plot goes from READY to CROP (the _05 frame) and then, through
		// orderGood, from CROP to MAKING (the _00 frame) in this same call. A fresh item with the
		// full limit replaces the returned one. Without bDelete, the item stays in place.
		if (m_crop != null && m_crop.getRemainTime() < 0) {
			ret = m_crop;
			if (bDelete) {
				m_crop = null;
				stopAllActions();
				setState(STATE_FRUIT_CROP);
				orderGood(fruitId);
			}
		}
		return ret;
	}

	public boolean isMakingGood() {
		return (m_crop != null && m_crop.getRemainTime() >= 0);
	}
	
	public GameItem getMakingItem() {
		return (m_crop != null && m_crop.getRemainTime() >= 0) ? m_crop : null;
	}

	// 설비, 백업 등을 연결한다.
	public Bundle save() {
		Bundle dict = super.save();

		if (m_crop != null) {
			dict.putBundle("fruitItem", m_crop.save());
		}		

		return dict;
	}

	public void load(Bundle dict) {
		super.load(dict);

		Bundle dic = dict.getBundle("fruitItem");

		GameItem item = null;

		if (dic != null) {
			item = new GameItem();
			item.load(dic);
			m_crop = item;
		}
		// A restored item with time above zero resumes growing. One with exactly zero, or no saved
		// item, is shown as READY, which also starts the ready animation because the constructor
		// left the state at MAKING.
		if(item != null && item.getRemainTime() > 0) {
			setState(STATE_FRUIT_MAKING);
		}
		else {
			setState(STATE_FRUIT_READY);
		}
	}
}
