/*
 * Overlay for one animal on a stock farm, made of a MakingProgressBar and a small bar of item
 * buttons. While the layer is entered, tick runs every 0.1 s and sets the bar from the animal's
 * state. When the animal is full, tick rebuilds the item bar once. onOrderedItem is the buttons'
 * callback: it feeds a hungry animal by spending one owned item, or, with the bucket, collects
 * from a full animal when the silo has room. If the silo is full, it posts a silo notification
 * instead. Every node makeItemBar creates is kept in m_collectGarbage, so a rebuild first removes
 * the previous one.
 */
package com.BRANORA.BigZombiesFarm.productview;

import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.node.MovingItemButton;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Animal;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.StockFarm;
import com.BRANORA.nodes.CCColourUtils;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class StockFarmProductView extends CCLayer
{
	private StockFarm m_stockFarm;
	private Animal m_animal;
	/**
	 * Holds only the countable first button of the current item bar, whose owned-count label
	 * refreshContent updates.
	 */
	private ArrayList<CountableItemButton> m_buttons;
	
	/**
	 * Every node made by makeItemBar, removed from its parent at the next rebuild.
	 */
	private ArrayList<CCNode> m_collectGarbage;
	/**
	 * Layer-space positions for the first and second buttons, indexed by button order.
	 */
	private float[][] pos_2 =
		{
			{-98, 259},			
			{-189, 195}
		};
	
	private final int SIGN_SPRITE = 1234;
	private final int tagProgressBar = 100;
	/**
	 * Set in onEnter so that the first tick seeing STATE_FULL rebuilds the item bar and then
	 * clears the flag.
	 */
	private boolean m_rebuildItemBarOnReady;
	/**
	 * Lets the full-silo notification fire only once per item-bar build; makeItemBar resets it.
	 */
	private boolean m_bSickle;
	public StockFarmProductView(StockFarm stockFarm, Animal animal)
	{
		super();

		this.setIsTouchEnabled(false);
		m_stockFarm = stockFarm;

		m_animal = animal;

		m_buttons = new ArrayList<CountableItemButton>();
		m_collectGarbage = new ArrayList<CCNode>();
		
		// No bar child exists yet and m_rebuildItemBarOnReady is false, so nothing on screen
		// changes here.
		tick(0);
	}

	@Override 
	public void onEnter() 
	{ 
		super.onEnter(); 
		
		schedule("tick", 0.1f);
		if (m_animal != null)
		{				
			m_rebuildItemBarOnReady = true; 
			// The flag is already set, so the tick inside makeProgressBar may build the item bar
			// for a full animal. The makeItemBar call that follows then replaces it through
			// m_collectGarbage.
			makeProgressBar();  
			makeItemBar();
		}
	} 
	 
		
	public void tick(float dt)
	{
		if (m_animal != null)
		{
			int state = m_animal.getState();
			GameItem item = m_animal.getItem();
			
			// state 0: hungry, 1: producing, 2: ready to collect
			if (state == Animal.STATE_HUNGRY)
			{	

				if (item != null)
				{
					int nTotalTime = item.getTotalTime();
					
					MakingProgressBar bar = (MakingProgressBar)getChildByTag(tagProgressBar);
					// Passing remaining equal to total leaves the fill at 0 while the animal is
					// hungry.
					if (bar != null)   bar.setTime(nTotalTime, nTotalTime, "Hungry");
				}
			}
			else
			{								
				if (state == Animal.STATE_NORMAL)
				{

					// The title comes from the animal product looked up by the item's id.
					String name = GameDirector.getAnimalProduct(item.m_id).name;
					String timeString = item.getRemainTimeString();
					int nTotalTime = item.getTotalTime();
					int nRemainTime = item.getRemainTime();

					MakingProgressBar bar = (MakingProgressBar)getChildByTag(tagProgressBar);
					if (bar != null)
					{
						bar.setTime(nTotalTime, nRemainTime, timeString);
						bar.setTitle(String.format("%s", name));
					}
				}
				
				else if (state == Animal.STATE_FULL)
				{
					MakingProgressBar bar = (MakingProgressBar)getChildByTag(tagProgressBar);
					int nTotalTime = item.getTotalTime();
					
					if (bar != null)
					{
						// Remaining 0 makes the fill full.
						bar.setTime(nTotalTime, 0, "Ready");
					}
					
					if(m_rebuildItemBarOnReady)
					{
						makeItemBar();
						m_rebuildItemBarOnReady = false;
					}
				}	
			}
		}
	}
	
	@Override
	public void onExit()
	{		
		super.onExit();
		unschedule("tick");
	}
	
	public void onOrderedItem(Object sender, Object animal_)
	{
		MovingItemButton button = (MovingItemButton) sender;

		Animal animal = (Animal) animal_;

		// A non-bucket item on a hungry animal feeds it only if at least one is owned. One is then
		// subtracted from the owned count, and the count labels are refreshed.
		if(button.m_id != GameDirector.ITEM.ITEM_BUCKET.ordinal() && animal.getState() == Animal.STATE_HUNGRY) 
		{
			if (GameDirector.getOwnedItemCount(button.m_id) > 0)
			{
				animal.feed();
				GameDirector.setOwnedItemCount(button.m_id, GameDirector.getOwnedItemCount(button.m_id) - 1);
				refreshContent();
			}
		}

		if(button.m_id == GameDirector.ITEM.ITEM_BUCKET.ordinal() && animal.getState() == Animal.STATE_FULL)
		{				
			int siloCount = ((ZombieFarm3) CCDirector.sharedDirector().getActivity()).getPref().getInt("silokey", 0);			
			
			// If the stored count has reached the capacity (for example, capacity 100 and 100
			// stored), the silo notification is posted instead of collecting.
			if(siloCount <= SiloAlertLayer.siloTotalCount())
			{	
				if(!m_bSickle)
				{
					GroundView.groundView.handleMessage(Setting.SiloViewNotification);
					m_bSickle = true;
				}
			}
			else
			{
				if(Setting.sharedSetting().soundEnabled) 				
				{
					SoundManager.sharedManager().playEffect(SoundManager.SoundInfo.CollectSound.ordinal());
				}
				
				animal.collect();
				// The item is read after collect to choose the icon that flies off.
				GameItem item = animal.getAnimalItem();
												
				sickleAnimation(item);
			}
		}		
	}
	
	private void sickleAnimation(GameItem item)
	{
		String imgName = GameDirector.getAnimalProduct(item.m_id).iconName;
										
		// 아이템을 Sickle애니메이션 한다
		CCSprite sprite = CCSprite.sprite(imgName);				
		
		addChild(sprite);
				
		// The icon starts 40 units right of the farm's display-box origin. Over 2 s it moves to
		// +150, +200 from that origin while shrinking to 0.3, then fades over 1 s.
		CGPoint pos = convertToNodeSpace(m_stockFarm.boundingBoxDisplay().origin);
		sprite.setPosition(CGPoint.ccpAdd(pos, CGPoint.ccp(40, 0)));
		
		CCMoveTo moveBy = CCMoveTo.action(2.0f, CGPoint.ccpAdd(pos, CGPoint.ccp(150, 200)));
		CCScaleTo scaleTo = CCScaleTo.action(2.0f, 0.3f);
		CCFadeOut fadeOut = CCFadeOut.action(1.0f);
		CCSpawn moveAndScale = CCSpawn.actions(moveBy, scaleTo);
		CCSequence seq = CCSequence.actions(moveAndScale, fadeOut);
		
		sprite.runAction(seq);		
	}
		
	private void makeItemBar()
	{
		// 이미 있는것이 있을수 있으니...
		while(m_collectGarbage.size() > 0)
		{
			CCNode node = m_collectGarbage.get(0);
			node.removeFromParentAndCleanup(true);
			m_collectGarbage.remove(node);
		}
		
		m_collectGarbage.clear();
		// getMakableObjects fills this 20-slot buffer and returns how many entries it used.
		GameDirector.ITEM[] items = new GameDirector.ITEM[20];
		
		int count = GameDirector.getMakableObjects(m_stockFarm.m_id, items);
		// With no makable items, neither the frame nor any buttons are added.
		if (count == 0) return;

		CCSprite imgFrame = CCSprite.sprite("machine_frame1.png");
		float[][] poses;
		poses = pos_2;
		
		// An anchor of (1, -0.5) places the frame to the left of the origin and half its height
		// above it.
		imgFrame.setAnchorPoint(CGPoint.ccp(1.0f,-0.5f));
		imgFrame.setPosition(CGPoint.ccp(0, 0));
		addChild(imgFrame);	
		imgFrame.setTag(SIGN_SPRITE);
		m_collectGarbage.add(imgFrame);

		m_buttons.clear();

		// Unless isOneReady is true, only the first, countable button is shown.
		if(!m_stockFarm.isOneReady())
		{
			count = 1;
		}
				
		m_bSickle = false;
		
		for (int i=0; i<count; i++)
		{
			String itemImageName = ResourceManager.getItemImageName(items[i].ordinal());
			MovingItemButton button;
			if (i == 0)
			{
				CountableItemButton countableItemButton = new CountableItemButton(itemImageName, this, "onOrderedItem");
				countableItemButton.setNumber(GameDirector.getOwnedItemCount(items[i].ordinal()));
				button = countableItemButton;
				m_buttons.add(countableItemButton);
				m_collectGarbage.add(button);
			}
			else
			{
				button = new MovingItemButton(itemImageName, this, "onOrderedItem");
				m_collectGarbage.add(button);
			}
			
			button.setPosition(CGPoint.ccp(poses[i][0], poses[i][1]));
			button.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			
			// onOrderedItem and refreshContent read this id back.
			button.m_id = items[i].ordinal();
			addChild(button);
			// Gives the button every animal rectangle of this farm as a target.
			setAllStockFarmRectsToButton(button);
		}
	}
	
	public CGRect getFullBoundingBox()
	{ 
		CGRect rt = CGRect.zero();
		
		for (int i=0; i < getChildren().size(); i ++)
		{ 
			CCNode node = getChildren().get(i); 
			if (node == null) break; 
			if(node.getTag() == SIGN_SPRITE)
			{
				rt = CCColourUtils.CGRectUnion(rt, node.getBoundingBox());
			}
		} 

		rt.origin = convertToWorldSpace(rt.origin.x, rt.origin.y);

		return rt;
	}
	
	private void makeProgressBar()
	{
		MakingProgressBar bar = new MakingProgressBar();
		addChild(bar,0,tagProgressBar);
		// Runs tick straight away so the new bar shows the current state without waiting for the
		// first scheduled call.
		tick(0);
	}

	
	private void refreshContent()
	{
		for (int i=0; i<m_buttons.size(); i++)
		{
			CountableItemButton button = m_buttons.get(i);
			button.setNumber(GameDirector.getOwnedItemCount(button.m_id));			
		}
	}

		
	private void setAllStockFarmRectsToButton(MovingItemButton button)
	{
		// Nested lists of rectangle/animal pairs for this farm's id; each pair becomes one target
		// rectangle on the button.
		ArrayList<ArrayList<Pair>> arrays = ObjectManager.sharedManager().getAnimalRects(m_stockFarm.m_id);
		for (int i=0; i<arrays.size(); i++)
		{
			ArrayList<Pair> array = arrays.get(i);
			for (int j=0; j<array.size(); j++)
			{
				Pair p = array.get(j);
		
				CGRect rtAnimal = p.first();
				Animal animal = (Animal) p.second();
				button.addTargetRect(rtAnimal, animal);
			}
		}

	}
}
