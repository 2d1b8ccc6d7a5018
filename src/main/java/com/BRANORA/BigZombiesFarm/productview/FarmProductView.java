/*
 * Popup layer beside one farm plot that shows one of three states: a frame of draggable seed
 * buttons while the plot is idle, a MakingProgressBar while a crop grows, and a sickle once a crop
 * is ready. onEnter picks the state and schedules tick every 0.1 s, and tick swaps the bar for the
 * sickle when growing ends. Buttons report drops through onOrderedItem and onOrderedSickle. A null
 * field there means this plot, and a FarmField means another plot registered by
 * setAllFarmRectsToButton.
 */
package com.BRANORA.BigZombiesFarm.productview;

import android.os.Bundle;
import android.os.Message;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.node.MovingItemButton;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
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

public class FarmProductView extends CCLayer {

	private final int SIGN_SPRITE = 1234;
	private FarmField m_plot;
	private final int tagProgressBar = 100;
	private ArrayList<CountableItemButton> m_buttons;
	private boolean	m_bSickle;

	public FarmProductView(FarmField plot)
	{
		m_buttons = new ArrayList<CountableItemButton>();
		m_plot = plot;
		m_touched = false;
		// m_plot must be assigned before this call, because tick reads it straight away.
		tick(0);
	}
	/**
	 * Refreshes the progress bar's title and times while the plot is growing. Once growing stops,
	 * a bar that is still attached is removed and replaced by the sickle, so this switch happens
	 * only once per growing cycle.
	 */
	public void tick(float d)
	{
		if (ObjectManager.sharedManager().isLoading())
			return;

		if (m_plot.isMakingGood()) {
			GameItem item = m_plot.getMakingItem();
			if (item != null) {
				String name = GameDirector.getItemInfo(item.m_id).name;
				String	pTime = item.getRemainTimeString();
				int nTotalTime = item.getTotalTime();
				int nRemainTime = item.getRemainTime();
				MakingProgressBar bar = (MakingProgressBar)getChildByTag(tagProgressBar);
				if (bar != null) {
					bar.setTime(nTotalTime, nRemainTime, pTime);
					bar.setTitle(String.format("%s", name));
				}
			}
		}
		else
		{
			MakingProgressBar bar = (MakingProgressBar)getChildByTag(tagProgressBar);
			if (bar != null)
			{
				bar.removeFromParentAndCleanup(true);
				makeSickle();
			}
		}
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		// The tick schedule is started before the state is chosen, so a plot that finishes while
		// the view is open moves from the bar to the sickle.
		this.schedule("tick", 0.1f);
		if (m_plot.getMadeGood(false) != null)
			makeSickle();
		else if (m_plot.isMakingGood())
			makeProgressBar();
		else makeItemBar();
	}
	@Override
	public void onExit()
	{
		super.onExit();
		this.unschedule("tick");
	}


	/**
	 * Drop handler for seed buttons. With no seeds owned, it asks the ground view to open the crop
	 * purchase for that id instead. Otherwise a drop on this plot (field null) sets m_touched, and
	 * drops on other plots are ignored until that has happened. A busy or unharvested field is
	 * skipped, one seed is spent, growing starts, and the button counts are redrawn.
	 */
	public void onOrderedItem(Object sender, Object _field)
	{
		FarmField field = (FarmField)_field;
		CountableItemButton btn = (CountableItemButton)sender;
		if (GameDirector.getOwnedItemCount(btn.m_id) <= 0)
		{
			Bundle		dic = new Bundle();
			dic.putInt("cropkey", btn.m_id);
			Message msg = new Message();
			msg.what = BottomPanel.CROP_ADD;
			msg.obj = dic;
			GroundView.groundView.handleMessage(msg);
		} else {
			if (field == null) {
				field = m_plot;
				m_touched = true;
			} else {
				if (!m_touched)
					return;
			}
			if (field.isMakingGood() || field.getMadeGood(false) != null)
				return;
			GameDirector.setOwnedItemCount(btn.m_id,
					GameDirector.getOwnedItemCount(btn.m_id) - 1);

			field.orderGood(btn.m_id);

			refreshContent();

		}
	}
	public final static String CROPKEY = "cropkey";

	private boolean		m_touched;

	/**
	 * Button offsets for each count of makable items, measured leftward and upward from the
	 * frame's bottom-right corner at the layer origin; row i places button i.
	 */
	private final float	pos_7[][] = {
			{ -74.0f, 276.0f },
			{-182.0f, 240.0f },
			{-262.0f, 172.0f },
			{-322.0f, 92.0f },
			{-83.0f, 216.0f },
			{-185.0f, 169.0f },
			{-257.0f, 93.0f },
	};
	private final float	pos_6[][] = {
			{ -85.0f, 301.0f },
			{-258.0f, 223.0f },
			{-351.0f, 85.0f },
			{-121.0f, 207.0f },
			{-245.0f, 131.0f },
			{-245.0f, 131.0f },
	};
	private final float	pos_5[][] = {
			{ -85.0f, 301.0f },
			{-258.0f, 223.0f },
			{-351.0f, 85.0f },
			{-121.0f, 207.0f },
			{-245.0f, 131.0f },
	};
	private final float	pos_4[][] = {
			{ -74.0f, 276.0f },
			{-182.0f, 240.0f },
			{-262.0f, 172.0f },
			{-322.0f, 92.0f },
	};
	private final float	pos_3[][] = {
			{ -83.0f, 216.0f },
			{-185.0f, 169.0f },
			{-257.0f, 93.0f },
	};
	private final float	pos_2[][] = {
			{ -98.0f, 159.0f },
			{-189.0f, 95.0f },
	};
	private final float	pos_1[][] = {
			{ -150.0f, 129.0f },
	};
	private void makeItemBar()
	{
		m_touched = false;
		// getMakableObjects fills this array and returns how many entries it used.
		GameDirector.ITEM objects[] = new GameDirector.ITEM[20];
		int nNum = GameDirector.getMakableObjects(m_plot.m_id, objects);
		CCSprite	imgFrame;
		float		poses[][];
		switch (nNum)
		{
		case 1:
			imgFrame = CCSprite.sprite("machine_frame1.png");
			poses = pos_1;
			break;
		case 2:
			imgFrame = CCSprite.sprite("machine_frame1.png");
			poses = pos_2;
			break;
		case 3:
			imgFrame = CCSprite.sprite("machine_frame2.png");
			poses = pos_3;
			break;
		case 4:
			imgFrame = CCSprite.sprite("machine_frame2.png");
			poses = pos_4;
			break;
		case 5:
			imgFrame = CCSprite.sprite("machine_frame2.png");
			poses = pos_5;
			break;
		case 6:
			imgFrame = CCSprite.sprite("machine_frame3.png");
			poses = pos_6;
			break;
		case 7:
			imgFrame = CCSprite.sprite("machine_frame3.png");
			poses = pos_7;
			break;
		// Counts of 0 or above 7 have no layout, so nothing is drawn.
		default:
			return;
		}

		CGRect rtMachine = m_plot.boundingBoxDisplay();
		imgFrame.setAnchorPoint(CGPoint.ccp(1, 0));
		imgFrame.setPosition(CGPoint.ccp(0.0f, 0.0f));
		addChild(imgFrame);
		imgFrame.setTag(SIGN_SPRITE);

		m_buttons = new ArrayList<CountableItemButton>();

		for (int i = 0; i < nNum; i++)
		{
			String imageName = ResourceManager.getItemImageName(objects[i].ordinal());
			CountableItemButton itemBtn = new CountableItemButton(imageName, this, "onOrderedItem");
			itemBtn.m_id = objects[i].ordinal();
			// The own plot is registered with a null field, which the callbacks read as this plot.
			itemBtn.addTargetRect(rtMachine, null);
			itemBtn.setPosition(CGPoint.ccp(poses[i][0], poses[i][1]));
			itemBtn.setAnchorPoint(CGPoint.zero());
			addChild(itemBtn);
			setAllFarmRectsToButton(itemBtn);

			itemBtn.setNumber(GameDirector.getOwnedItemCount(objects[i].ordinal()));

			m_buttons.add(itemBtn);
		}
	}

	public CGRect getFullBoundingBox()
	{
		CGRect rt = CGRect.zero();
		for (int i = 0; i < this.getChildren().size(); i++) {
			CCNode node = this.getChildren().get(i);
			if (node == null) break;
			if (node.getTag() == SIGN_SPRITE)
			{
				rt = CCColourUtils.CGRectUnion(rt, node.getBoundingBox());
			}
		}
		rt.origin = this.convertToWorldSpace(rt.origin.x, rt.origin.y);
		return rt;
	}

	/**
	 * Clearing m_buttons makes refreshContent do nothing while growing. The immediate tick fills
	 * the new bar before the first scheduled update.
	 */
	private void makeProgressBar()
	{
		m_buttons.clear();
		MakingProgressBar	makingBar = new MakingProgressBar();
		addChild(makingBar, 0, tagProgressBar);

		tick(0);
	}
	private void makeSickle()
	{
		// Resetting m_touched means a drag must first reach this plot before other plots accept
		// it.
		m_touched = false;
		m_buttons.clear();
		CCSprite imgFrame = CCSprite.sprite("machine_frame1.png");
		imgFrame.setAnchorPoint(CGPoint.ccp(1, 0));
		imgFrame.setPosition(CGPoint.ccp(0.0f, 0.0f));
		addChild(imgFrame);
		imgFrame.setTag(SIGN_SPRITE);

		// Cleared so the silo-full notice can be shown once for this sickle.
		m_bSickle = false;
		MovingItemButton sickle = new MovingItemButton("farm_product_sickle.png", this, "onOrderedSickle");
		CGRect rtMachine = m_plot.boundingBoxDisplay();
		sickle.addTargetRect(rtMachine, null);
		sickle.setPosition(CGPoint.ccp(pos_1[0][0], pos_1[0][1]));
		sickle.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		addChild(sickle);
		setAllFarmRectsToButton(sickle);
	}
	/**
	 * Harvest handler with the same this-plot-first rule as onOrderedItem; it does nothing while
	 * the field is still growing or has no finished good.
	 */
	public void onOrderedSickle(Object sender, Object _field)
	{
		FarmField field = (FarmField)_field;
		if (field == null) {
			field = m_plot;
			m_touched = true;
		} else {
			if (!m_touched)
				return;
		}
		if (field.isMakingGood() || field.getMadeGood(false) == null)
			return;
		// Silo is full: notify once instead of harvesting
		if (((ZombieFarm3) CCDirector.sharedDirector().getActivity()).getPref().getInt("silokey",0)<=SiloAlertLayer.siloTotalCount())
		{
			if (!m_bSickle) {
				GroundView.groundView.handleMessage(Setting.SiloViewNotification);
				m_bSickle = true;
			}
			return;
		}
		GameItem item = field.getMadeGood(true);
		if (item != null)
		{
			if (Setting.sharedSetting().soundEnabled)
				SoundManager.sharedManager().playEffect(SoundManager.SoundInfo.FarmCropSound.ordinal());

			GameDirector.ITEM_INFO itemInfo = GameDirector.getItemInfo(item.m_id);
			// Each harvest adds 2 units of the crop and credits its max_price to both coin totals.
			Global.productArray[item.m_id] += 2;
			Global.m_nCoin += itemInfo.max_price;
			Global.m_nLevelCoin += itemInfo.max_price;

			sickleAnimation(field, item);
		}
	}

	/**
	 * Flies the crop icon from 40 px right of the field's display origin to 150 px right and 200
	 * px up over 2 s while shrinking to 0.3 scale, then fades it out over 1 s.
	 */
	private void sickleAnimation(FarmField field, GameItem item)
	{
		String imgName = GameDirector.getItemInfo(item.m_id).iconName;
		CCSprite	sprite = CCSprite.sprite(imgName);
		this.addChild(sprite);
		CGPoint pos = this.convertToNodeSpace(field.boundingBoxDisplay().origin);
		sprite.setPosition(CGPoint.ccpAdd(pos, CGPoint.ccp(40, 0)));
		CCMoveTo move = CCMoveTo.action(2, CGPoint.ccpAdd(pos, CGPoint.ccp(150, 200)));
		CCScaleTo scale = CCScaleTo.action(2, 0.3f);
		CCFadeOut fadeOut = CCFadeOut.action(1.0f);
		CCSpawn spawn = CCSpawn.actions(move, scale);
		CCSequence seq = CCSequence.actions(spawn, fadeOut);
		sprite.runAction(seq);
	}

	private void refreshContent()
	{
		for (int i = 0; i < m_buttons.size(); i++)
		{
			CountableItemButton btn = m_buttons.get(i);
			btn.setNumber(GameDirector.getOwnedItemCount(btn.m_id));
		}
	}
	/**
	 * Registers every other plot's rect with that plot as the target, so a drop there passes the
	 * field to the callback. The own plot is skipped because it is already registered with a null
	 * field.
	 */
	private void setAllFarmRectsToButton(MovingItemButton button)
	{
		ArrayList<Pair> rects = ObjectManager.sharedManager().getFarmRects();
		for (int j = 0; j < rects.size(); j++)
		{
			Pair p = rects.get(j);
			if (p.second() == m_plot)
				continue;
			CGRect rtPlot = CGRect.make(p.first());
			button.addTargetRect(rtPlot, p.second());
		}
	}
}
