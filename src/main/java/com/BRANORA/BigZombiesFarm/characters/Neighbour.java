/*
 * A Character that walks from one point to another while a looping frame animation plays. comeOn
 * passes both points to goToPos. goToPos picks a direction from their relative position, loads the
 * matching textures, and runs a timed move plus a separate endless animation. When the move
 * finishes, onAnimationEnded stops every action, which also ends the loop. The sprite is drawn at
 * half scale and anchored at its bottom centre.
 */
package com.BRANORA.BigZombiesFarm.characters;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Neighbour extends Character {

	public Neighbour(int id) {
		super(id, String.format("chara_%02d_01_01.png", id + 1));
		setScale(0.5f);
		setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		m_id	= id ;
	}

	public final static	int	tagNeigbourShakeAction =	100 ;
	
	public final static int MOVING_POINT_PER_SECOND = 50;
	public final static int CONTENTWIDTH = 4000;
	public final static int CONTENTHEIGHT = 2400;

	public final static int STATE_1 = 0;
	public final static int STATE_2 = 1;
	public final static int STATE_3 = 1;
	public final static int STATE_4 = 1;
	public final static int STATE_5 = 1;

	int m_myState;

	@Override
	public void comeOn(CGPoint firstPos, CGPoint pt) {
		super.comeOn(firstPos, pt);
		goToPos(firstPos, pt);

	}

	private void onTouched() {
	}

	public void onAnimationEnded() {
		stopAllActions();
	}

	private void goToPos(CGPoint firstPos, CGPoint secondPos) {
		// Walking speed is fixed at MOVING_POINT_PER_SECOND, so a 100-point distance takes 2
		// seconds.
		float durationTime = CGPoint.ccpDistance(firstPos, secondPos)
				/ MOVING_POINT_PER_SECOND;

		int animNumber;
		// Picks the sprite set by direction. Right and up gives 2; left-or-same and down-or-same
		// gives 3; right and down-or-same gives 1; any other case gives 4. With id 0 and set 2,
		// the first texture is chara_01_02_01.png.
		if (firstPos.x < secondPos.x && firstPos.y < secondPos.y) {
			animNumber = 2;
		} else if (firstPos.x >= secondPos.x && firstPos.y >= secondPos.y) {
			animNumber = 3;
		} else if (firstPos.x < secondPos.x && firstPos.y >= secondPos.y) {
			animNumber = 1;
		} else
			animNumber = 4;
		setTexture(CCTextureCache.sharedTextureCache().addImage(
				String.format("chara_%02d_%02d_01.png", m_id + 1, animNumber)));
		CCMoveTo move = CCMoveTo.action(durationTime, secondPos);
		CCSequence seq2 = CCSequence.actions(move, CCCallFunc.action(this,
				"onAnimationEnded"));
		runAction(seq2);

		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
		// Loads frames 01 to 09 of the chosen set; at 0.08 s per frame, one cycle lasts 0.72 s.
		for (int i = 1; i < 10; i++) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage(
							String.format("chara_%02d_%02d_%02d.png", m_id + 1,
									animNumber, i));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0,
					0, texture.getContentSize().width, texture
							.getContentSize().height), CGPoint.zero());
			animFrames.add(frame);
		}
		CCAnimation animation = CCAnimation.animation("1", 0.08f, animFrames);
		CCAnimate anim = CCAnimate.action(animation);
		CCRepeatForever action = CCRepeatForever.action(anim);
		runAction(action);
	}
}
