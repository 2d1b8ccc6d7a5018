/*
 * Runs one invading zombie through a state machine in which setState stops the layer's actions,
 * stores the state and starts that state's behaviour. A new zombie plays its walk loop (NONE), and
 * WAIT slides it 200 right, then shows its chat button. Tapping the button sets READY, which moves
 * the zombie to x 850 and calls fight. fight schedules a per-frame tick that re-enters FIGHT until
 * blood runs out, then the dead animation ends in removeZombie.
 */
package com.BRANORA.BigZombiesFarm.scene.zombieview;

import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.bottompanel.BottomBackDelegate;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Zombie extends CCLayer {
	
	public static final int Zombie_Tag = 10;
	public static final float ZOMBIE_BLOOD_DELTA = 0.05f;
	private int m_type;
	private CCSprite m_sprite;
	private Setting.ZombieState m_state;
	/**
	 * Set by setZombieType to 15, 20 or 25 for types 1 to 3; any other type keeps 0, so its first
	 * FIGHT tick kills it.
	 */
	private float zombieBlood;
	private CCMenu menu;
	private BottomBackDelegate bottomDelegate;
	
	Zombie(int type, BottomBackDelegate delegate)
	{
		m_type = type;
		bottomDelegate = delegate;
		
		m_sprite = CCSprite.sprite(String.format("zombie%d_1.png", type));
		m_sprite.setTag(Zombie_Tag);
		addChild(m_sprite);
		{
			CCMenuItemImage btn_chat = CCMenuItemImage.item("chat-icon.png", "chat-icon.png", this, "selOnChat");
			// Top-right corner of the sprite, in the sprite's own coordinates, since the menu is
			// the sprite's child.
			btn_chat.setPosition(CGPoint.ccp(m_sprite.getContentSize().width, m_sprite.getContentSize().height));
			btn_chat.setScale(0.3f);
			
			menu = CCMenu.menu(btn_chat);
			menu.setPosition(CGPoint.zero());
			m_sprite.addChild(menu);
			
			menu.setVisible(false);
		}
		
		setState(Setting.ZombieState.ZOMBIE_NONE);
		
		setZombieType(type);
	}
	
	private void setZombieType(int type)
	{
		switch (type) {
			case 1: {
				zombieBlood = 15;
				break;
			}
			case 2: {
				zombieBlood = 20;
				break;
			}
			case 3: {
				zombieBlood = 25;
				break;
			}
			default:
				break;
		}
	}
	
	float getZombieBlood()
	{
		return zombieBlood;
	}
	
	Setting.ZombieState state()
	{
		return m_state;
	}
	
	void setState(Setting.ZombieState state)
	{
		// Stops only the layer's moves and callbacks; the walk loop runs on m_sprite, so it keeps
		// playing through WAIT and READY until runDeadAnimation stops it.
		stopAllActions();
		
		m_state = state;
		
		switch (m_state) {
			case ZOMBIE_NONE:
			{
				runWalkAnimation();
				break;
			}
			case ZOMBIE_WAIT:
			{
				CCMoveBy moveBy = CCMoveBy.action(2, CGPoint.ccp(200, 0));
				CCCallFunc call = CCCallFunc.action(this, "actionVisibleMenu");
				CCSequence seq = CCSequence.actions(moveBy, call);
				runAction(seq);
				break;
			}
			case ZOMBIE_READY:
			{
				// Keeps the current y so each zombie stays in its own row.
				CCMoveTo moveTo = CCMoveTo.action(7, CGPoint.ccp(850, getPosition().y));
				runAction(CCSequence.actions(moveTo, CCCallFunc.action(this, "fight")));
				break;
			}
			case ZOMBIE_FIGHT:
			{
				// Runs once per tick via fight(float): at 0.05 a tick, a type 1 zombie with 15
				// blood dies on about the 300th tick.
				zombieBlood -= ZOMBIE_BLOOD_DELTA;
				if (zombieBlood <= 0.f) {
					// Unscheduling before the DEAD state stops later ticks from re-entering FIGHT.
					unschedule("fight");
					setState(Setting.ZombieState.ZOMBIE_DEAD);
				}
				break;
			}
			case ZOMBIE_DEAD:
			{
				runDeadAnimation();
				break;
			}
			default:
				break;
		}
	}
	
	private void runWalkAnimation() {
		m_sprite.stopAllActions();
		
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
		
		for (int i = 0; i < 9; i ++) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("zombie%d_%d.png", m_type, i+1));
			
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			
			animFrames.add(frame);
		}
		
		// 0.1 s for each of the 9 frames, so one walk cycle lasts 0.9 s.
		CCAnimation animation = CCAnimation.animation("2", 0.1f, animFrames);
		
		// The walk repeats while the zombie lives; only the dead animation removes it.
		m_sprite.runAction(CCRepeatForever.action(CCAnimate.action(animation)));
	}
	
	private void runDeadAnimation() {
		
		m_sprite.stopAllActions();
		
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
		
		for (int i = 0; i < 9; i ++) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("zombie%d_dead_%d.png", m_type, i+1));
			
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
			
			animFrames.add(frame);
		}
		
		// 9 frames at 0.3 s play for 2.7 s before removeZombie runs.
		CCAnimation animation = CCAnimation.animation("1", 0.3f, animFrames);
		
		CCAnimate anim = CCAnimate.action(animation);
		CCCallFunc call = CCCallFunc.action(this, "removeZombie");
		
		CCSequence seq = CCSequence.actions(anim, call);
		
		m_sprite.runAction(seq);
	}
	
	/**
	 * Removes the dead zombie; the last one of the invasion ends it.
	 */
	public void removeZombie() {
		
		// Parent is read before removal detaches this layer; the loop returns if any zombie is
		// still there, so only the last one calls didFinishedInvade.
		CCNode parent = getParent();
		removeFromParentAndCleanup(true);
		for (CCNode node : parent.getChildren())
			if (node instanceof Zombie)
				return;
		bottomDelegate.didFinishedInvade();
	}
	
	/**
	 * On arrival at x 850 the zombie fights, losing ZOMBIE_BLOOD_DELTA once a frame.
	 */
	public void fight() {
		// Scheduling by name with no interval calls fight(float) every frame; this no-argument
		// overload is the one the READY sequence calls.
		schedule("fight");
	}
	
	public void fight(float dt) {
		setState(Setting.ZombieState.ZOMBIE_FIGHT);
	}
	
	public void actionVisibleMenu() {
		
		menu.setVisible(true);
	}
	
	public void selOnChat(Object sender)
	{
		// Removing the menu makes the chat tap one-shot before the zombie heads to x 850.
		menu.removeFromParentAndCleanup(true);
		
		setState(Setting.ZombieState.ZOMBIE_READY);
	}
}
