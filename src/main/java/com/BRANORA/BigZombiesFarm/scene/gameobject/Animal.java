/*
 * A sprite that cycles through three states: hungry, normal (fed and producing) and full (product
 * ready). feed() creates a timed GameItem and switches to normal. tick() advances that item; once
 * its time is used up, it plays a ready sound and switches to full. collect() returns to hungry
 * and adds the product and its price to global counters. setState restarts the looped frame
 * animation for each state. In the normal state, a repeating action calls working(), which moves
 * the animal around the StockFarm given to setMaster, so that must be set before the walk actions
 * run.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

import android.os.Bundle;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Animal extends CCSprite {

	public static final int STATE_HUNGRY = 0;
	public static final int STATE_NORMAL = 1;
	public static final int STATE_FULL = 2;

	public static final int directionLeft = 0;
	public static final int directionRight = 1;
	public static final int directionUp = 2;
	public static final int directionDown = 3;

	

	private int speed;
	private int directionToMove;
	private int amountToMoveThisInterval;
	/**
	 * 0 means hungry, 1 normal and 2 full. The same number becomes the two-digit prefix of the
	 * animation frame file names.
	 */
	private int m_state;
	private StockFarm m_master = null;
	private GameItem m_item;
	public int m_id;
	private int m_tick;
	private float delay;
	/**
	 * Format string with one integer slot. Slot 0 gives the hungry still image, and slots 1 to 5
	 * give the animation frames.
	 */
	private String m_spriteFrameNameFormat;
	/**
	 * Set when the ready transition fires, so the sound and the switch to full happen once per
	 * feeding. tick clears it while the animal is hungry.
	 */
	private boolean m_bOnetime;
	private int walkCounter;
	/**
	 * The item taken by the latest collect(), kept after m_item is cleared.
	 */
	private GameItem animalItem;


	public Animal(int id, String imageName, String spriteFileName) {
		super(imageName);
		m_spriteFrameNameFormat = new String(spriteFileName);
		setAnchorPoint(CGPoint.ccp(0.5f, 0));
		// The frame format must already be set, because the hungry state builds frame names from
		// it.
		setState(STATE_HUNGRY);
		m_id = id;
		m_item = null;
	}

	public void setMaster(StockFarm master) {
		m_master = master;
	}

	public void countTime() {
		// The item's clock runs only while the animal is not hungry.
		if (m_item != null && m_state != STATE_HUNGRY) {
			m_item.countTime();
		}
	}

	public void tick() {

		if (m_state == STATE_HUNGRY) {
			m_bOnetime = false;
		}

		if (m_state != STATE_HUNGRY) {
			m_tick++;
		}

		if(m_item != null && m_state != STATE_HUNGRY){

			m_item.tick();

			// Fires when the item's time is used up, but not while ObjectManager is loading and
			// not twice for one feeding. The sound is picked by the animal's id and played only if
			// sound is enabled.
			if (m_item.getRemainTime() <= 0 && !ObjectManager.sharedManager().isLoading() && !m_bOnetime) {
				SoundManager.SoundInfo _sound = null;

				if (m_id == GameDirector.OBJ_ANIMAL_COW) {
					_sound = SoundManager.SoundInfo.CowReadySound;
				} else if (m_id == GameDirector.OBJ_ANIMAL_CHICKEN) {
					_sound = SoundManager.SoundInfo.ChickenReadySound;
				} else if (m_id == GameDirector.OBJ_ANIMAL_PIG) {
					_sound = SoundManager.SoundInfo.PigReadySound;
				} else if (m_id == GameDirector.OBJ_ANIMAL_SHEEP) {
					_sound = SoundManager.SoundInfo.SheepReadySound;
				}

				if (Setting.sharedSetting().soundEnabled) {
            		SoundManager.sharedManager().playEffect(_sound.ordinal());
            	}
        		
				setState(STATE_FULL);
				m_bOnetime = true;
			}
		}
	}

	public void feed() {
		  // 재료건물에 풀을 주다.
		setState(STATE_NORMAL);
		m_tick = 0;

		GameDirector.ITEM_INFO _info = GameDirector.getAnimalProduct(m_id);
		// 제작시간정보
		int timeLimit = _info.time;

		m_item = new GameItem(m_id, timeLimit);	// 제작아이템 만들기
	}

	public boolean isReady() {
		return m_state == STATE_FULL;
	}

	public GameItem getAnimalItem() {
		return animalItem;
	}

	public void collect() {
		// The state changes first, so the animal shows as hungry even when it holds no item.
		setState(STATE_HUNGRY);

		if (m_item != null) {
			
			if (Setting.sharedSetting().soundEnabled) {
        		SoundManager.sharedManager().playEffect(SoundManager.SoundInfo.CollectSound.ordinal());
        	}
			
			
			// Kept here before m_item is cleared, so getAnimalItem still returns the collected
			// item afterwards.
			animalItem = m_item;

			GameItem item = m_item;
			m_item = null;                        // 아이템 해제

			GameDirector.ITEM_INFO itemInfo = GameDirector.getAnimalProduct(item.m_id);

			GameDirector.ITEM index = null;

			switch (item.m_id) {

			case GameDirector.OBJ_ANIMAL_COW:
				index = GameDirector.ITEM.ITEM_MILK;
				break;
			case GameDirector.OBJ_ANIMAL_CHICKEN:
				index = GameDirector.ITEM.ITEM_EGG;
				break;

			case GameDirector.OBJ_ANIMAL_SHEEP:
				index = GameDirector.ITEM.ITEM_SHEEP_SKIN;
				break;
			case GameDirector.OBJ_ANIMAL_PIG:
				index = GameDirector.ITEM.ITEM_BACON;
				break;

			}
			// Each species maps to one product slot. That slot's count goes up by one, and the
			// product's max_price is added to both coin totals; for example, a price of 30 adds 30
			// to each.
			Global.productArray[index.ordinal()]++;

			Global.m_nCoin += itemInfo.max_price;
			Global.m_nLevelCoin += itemInfo.max_price;
		}
	}

	private void runWalkAnimation(int state){
		this.stopAllActions();

		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

		for(int i = 1 ; i <= 5 ; i++){
			String frameName = String.format(m_spriteFrameNameFormat, i);
			// Each file name is the formatted frame name with the state as a two-digit prefix, so
			// in the normal state (1) every name starts with "01_". The five frames loop at 0.3 s
			// each under tag 100.
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("%02d_%s",state,frameName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f,0.0f,texture.getContentSize().width, texture.getContentSize().height),  CGPoint.zero());
			animFrames.add(frame);
		}


		CCAnimation animation = CCAnimation.animation("1", 0.3f, animFrames);
		CCAnimate anim = CCAnimate.action(animation);
		CCRepeatForever forever = CCRepeatForever.action(anim);
		forever.setTag(100);


		// Calls working() every 4 s. Each call starts a 5 s move, so consecutive moves overlap by
		// one second.
		CCSequence seq = CCSequence.actions(
				CCCallFunc.action(this, "working"),     
				CCDelayTime.action(4.0f));

		CCRepeatForever moveforever = CCRepeatForever.action(seq);

		runAction(moveforever);
		moveforever.setTag(101);
		runAction(forever);

	}

	private void runAnim(int state) {
		this.stopAllActions();

		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();

		for(int i = 1 ; i <= 5 ; i++){
			String frameName = String.format(m_spriteFrameNameFormat, i);
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("%02d_%s",state,frameName));
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0.0f,0.0f,texture.getContentSize().width, texture.getContentSize().height),  CGPoint.zero());
			animFrames.add(frame);
		}


		CCAnimation animation = CCAnimation.animation("0", 0.3f, animFrames);
		CCAnimate anim = CCAnimate.action(animation);
		CCRepeatForever forever = CCRepeatForever.action(anim);
		runAction(forever);

	}
	public void working(){
		// move toward the opposite side of the pen's center
		float dx = m_master.getContentSize().width / 2.0f;
		float dy = m_master.getContentSize().height / 2.0f;

		CCIntervalAction move1;
		if(dx < this.getPosition().x && dy < this.getPosition().y){

			move1 = CCMoveBy.action(5.0f, CGPoint.ccp(-dx/2.2f, -dy/2.3f));
		}
		else if(dx < this.getPosition().x && dy > this.getPosition().y){

			move1 = CCMoveBy.action(5.0f, CGPoint.ccp(-dx/2.3f, dy/2.2f));
		}
		else if(dx > this.getPosition().x && dy < this.getPosition().y){

			move1 = CCMoveBy.action(5.0f, CGPoint.ccp(dx/2.2f, -dy/2.3f));
		}
		else if(dx != this.getPosition().x && dy != this.getPosition().y){

			move1 = CCMoveBy.action(5.0f, CGPoint.ccp(dx/2.3f, dy/2.2f));
		}
		else{

			// Moves the animal off the center line by 1/50 of the half-size (4 and 3 for a 400x300
			// pen), so a later call can take a quadrant branch.
			move1 = CCMoveBy.action(5.0f, CGPoint.ccp(dx/50, dy/50));
		}

		runAction(move1);
	}
	
	private void setState(int state) {
		// Every state change starts by stopping all actions, so the previous state's animations
		// and moves never carry over.
		this.stopAllActions();

		m_state = state;

		if(state == STATE_HUNGRY){
			this.stopAction(100);
			this.stopAction(101);
			
			runAnim(state);
			setScale(1.0f);
			
			// After the hungry loop starts, the texture is set to the format's frame 0 image.
			String frameName = String.format(m_spriteFrameNameFormat,0);
			setTexture(CCTextureCache.sharedTextureCache().addImage(frameName));
			
			
		}

		if(state == STATE_NORMAL){
			m_tick = 0;
			runWalkAnimation(state);

			startMovement();
		}

		if(state == STATE_FULL){
			runAnim(state);
			// The full state is drawn at 1.5 scale, and the hungry branch sets it back to 1.0.
			setScale(1.5f);
		}
	}

	private void startMovement() {
	}

	private void moveAnimal() {
	}

	/**
	 * Clamps the position to the pen's bounding-box size on only the first axis found out of
	 * range, sets delay to 0.5 and returns false. For example, with width 400 and x 420, x becomes
	 * 400.
	 */
	private boolean isAnimalWithinBounds() {
		boolean isWithinBounds = true;
		int x = (int) m_master.getBoundingBox().size.width;
		int y = (int) m_master.getBoundingBox().size.height;
		if (this.getPosition().x > x) {
			isWithinBounds = false;
			delay = 0.5f;
			this.setPosition(CGPoint.ccp(x, this.getPosition().y));
		} else if (this.getPosition().x < 0) {
			isWithinBounds = false;
			delay = 0.5f;
			this.setPosition(CGPoint.ccp(0, this.getPosition().y));
		} else if (this.getPosition().y < 0) {
			isWithinBounds = false;
			delay = 0.5f;
			this.setPosition(CGPoint.ccp(this.getPosition().x, 0));
		} else if (this.getPosition().y > y) {
			isWithinBounds = false;
			delay = 0.5f;
			this.setPosition(CGPoint.ccp(this.getPosition().x, y));
		}

		return isWithinBounds;

	}

	public int getState(){
		return m_state;
	}

	public GameItem getItem(){
		return m_item;
	}
	
	public Bundle save()
	{
		Bundle dict = new Bundle();
	    dict.putInt("m_id", m_id);
	    
	    // Only the id and any in-progress item are written. On load, the state is rebuilt from the
	    // item's remaining time.
	    if(m_item != null)
	    {
	        dict.putBundle("item", m_item.save());
	    }
	    
	    return dict;
	}
	
	public void load(Bundle dic)
	{
	    m_id = dic.getInt("m_id");
	    Bundle itemDict = dic.getBundle("item");
	    // Without a saved item, the state is left as it is. With one, a positive remaining time
	    // resumes the normal state, and zero or less goes straight to full.
	    if(itemDict != null)
	    {
	        GameItem item = new GameItem();
	        item.load(itemDict);
	        m_item = item;

	        if(item.getRemainTime() > 0)
	            setState(STATE_NORMAL);
	        else{
	        	setState(STATE_FULL);
	        }
	    }
	}
}
