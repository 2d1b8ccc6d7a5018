/*
 * Shows a vertical scrolling list of ShopItem cards. setItems builds one card per id and keeps
 * three parallel lists indexed by row. A touch-began finds the row under the finger and enlarges
 * it when the item is available. A touch-moved that drifts more than 10 points sideways after 400
 * ticks sends GroundView a message to take the item. Touch-ended and touch-cancelled shrink the
 * card back. m_postedMessage stops repeated messages for regular items until setAddPossible clears
 * it.
 */
package com.BRANORA.BigZombiesFarm.productview.shopview;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.nodes.CCScrollView;
import com.BRANORA.nodes.CCScrollViewDelegate;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class ShopScrollView extends CCScrollView implements CCScrollViewDelegate {
	/**
	 * Row-indexed picture sprites from each ShopItem, used for hit testing and scaling.
	 */
	private ArrayList<CCSprite> m_itemSprites = new ArrayList<CCSprite>();
	private ArrayList<Integer> m_ids = new ArrayList<Integer>();
	private ArrayList<ShopItem> shopItems = new ArrayList<ShopItem>();
	/**
	 * -1 means no row is pressed.
	 */
	private int m_nSelected;
	private CGPoint m_ptSelected = CGPoint.zero();
	private boolean m_bExtraItemMoved;
	private boolean m_postedMessage;
	private int m_startTouchTime;
	private int m_nOrder;
	/**
	 * True only while a touch sequence accepted by the base scroll view is in progress; moved and
	 * ended act only when it is set.
	 */
	private boolean m_isTouchedJustNow;
	public ShopScrollView(CGSize size) {
		init(size, null);
		setDirection(CCScrollViewDirection.CCScrollViewDirectionVertical);
		
		m_nSelected = -1;
		m_postedMessage = false;
		m_isTouchedJustNow = false;
	}

	public void scrollViewDidScroll(CCScrollView view) {
	}

	public void scrollViewDidZoom(CCScrollView view) {
	}
	
	@Override
	public void registerWithTouchDispatcher() {
		// Passing false means touches are not swallowed, so other handlers still receive them.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				Global.ABOVE_BG_ORDER, false);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		boolean touchResult = super.ccTouchesBegan(event);
		// Only single-finger touches select a row.
		if (event.getPointerCount() == 1) {

			int index = indexFromTouch(event);
			if (index >= 0) {
				// The row is recorded even for locked items, so ended or cancelled still reset the
				// selection; only available items are enlarged and timed.
				m_nSelected = index;

				int enableLevel = GameDirector
						.getObjInfo(m_ids.get(m_nSelected)).unlockLevel;
				int num = m_ids.get(m_nSelected);
				if (Global.m_nCurLevel < enableLevel || Global.bLockArray[num]) {
				} else {
					objectScaleAnimation(m_itemSprites.get(index), 1.15f);
					m_ptSelected = convertTouchToNodeSpace(event);
					m_startTouchTime = GroundView.GetTickCount();
					// Re-arms the extra-item message once for each new press.
					m_bExtraItemMoved = true;
				}
			}
		}
		
		if(touchResult)
		{
			m_isTouchedJustNow = true;
		}

		return touchResult;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean result = false;
		if (m_isTouchedJustNow) {
			if (m_nSelected >= 0) {
				CGPoint location = convertTouchToNodeSpace(event);
				CGPoint diff = CGPoint.ccpSub(location, m_ptSelected);
				// Only a horizontal drag of more than 10 points counts as picking the item up;
				// other movement is left to scrolling.
				if (Math.abs(diff.x) > 10) {
					if (!m_postedMessage) {
						// The press must also have lasted more than 400 ticks since touch-began.
						if (GroundView.GetTickCount() - m_startTouchTime > 400) {
							int enableLevel = GameDirector
									.getObjInfo(m_ids.get(m_nSelected)).unlockLevel;

							int num = m_ids.get(m_nSelected);
							if (Global.m_nCurLevel >= enableLevel && !Global.bLockArray[num]) {
								// items 40-44 are extra items and use their own message
								if (m_ids.get(m_nSelected) != 40
										&& m_ids.get(m_nSelected) != 41
										&& m_ids.get(m_nSelected) != 42
										 && m_ids.get(m_nSelected) != 43
										 && m_ids.get(m_nSelected) != 44
										) {
									int numObj = m_ids.get(m_nSelected);
									Bundle dic = new Bundle();
									dic.putInt("Selected", numObj);
									GameDirector.OBJECT_INFO _info = GameDirector.getObjInfo(numObj);
									// A regular item is posted only when the player has enough
									// coins. Otherwise nothing is sent, and a later move event
									// checks again.
									if(Global.m_nCoin>=_info.price) {
										Message msg = new Message();
										msg.what = 10007;
										msg.arg1 = m_ids.get(m_nSelected);
										msg.obj = dic;
										GroundView.groundView.handleMessage(msg);
										// This flag stays set across touches until setAddPossible
										// is called.
										m_postedMessage = true;
									}
								} else {
									// Items 40-44 ignore m_postedMessage and are limited to one
									// message per press by m_bExtraItemMoved.
									if (m_bExtraItemMoved) {
										int numObj = m_ids.get(m_nSelected);
										Bundle dic = new Bundle();
										dic.putInt("Selected", numObj);

										Message msg = new Message();
										msg.what = 10013;
										msg.arg1 = m_ids.get(m_nSelected);
										msg.obj = dic;
										GroundView.groundView
												.handleMessage(msg);
										m_bExtraItemMoved = false;
									}

								}
							}
						}
					}
				}
			}

			super.ccTouchesMoved(event);
			// The zoom is forced back to 1 after every move, so the list never stays zoomed.
			setZoomScale(1.0f);

			result = true;

		}
		else
			result = false;
		
		return result;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {

		m_isTouchedJustNow = false;
		
		if (m_nSelected >= 0) {
			objectScaleAnimation(m_itemSprites.get(m_nSelected), 1.0f);
			m_nSelected = -1;
		}

		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;
		if(m_isTouchedJustNow)
		{
			m_isTouchedJustNow= false;
			if (m_nSelected >= 0) {
				objectScaleAnimation(m_itemSprites.get(m_nSelected), 1.0f);
				m_nSelected = -1;
			}
			// The base view receives touch-ended only when it accepted the matching touch-began.
			result = super.ccTouchesEnded(event);
		}
		else
		{
			m_isTouchedJustNow= false;
		}
		
		return result;
	}

	private void updateTweenAction(float value, String key) {
	}

	public void setItems(ArrayList<Integer> ids) {
		if (m_itemSprites != null)
			m_itemSprites.clear();
		// Removes every previous card before rebuilding.
		container_.removeAllChildren(true);

		// Rows are stacked from the bottom. With 3 ids the content height is 690, row 0 sits at
		// y=460 and row 2 at y=0, so the first id appears at the top.
		setContentSize(CGSize.make(
				ShopItem.HEIGHT + 100,
				ids.size() * ShopItem.HEIGHT));
		shopItems.clear();
		for (int i = 0; i < ids.size(); i++) {
			ShopItem item = new ShopItem(ids.get(i));
			item.setPosition(CGPoint.ccp(0,
					((ids.size() - i - 1) * ShopItem.HEIGHT) / item.getScale()));
			container_.addChild(item);
			m_itemSprites.add(item.getItemSprite());
			shopItems.add(item);
		}
		CGPoint pt = contentOffset();
		pt.y = minContainerOffset().y;
		setContentOffset(pt);
		// This keeps a reference to the caller's list, not a copy, so later changes to that list
		// affect the id lookups.
		m_ids = ids;
	}
	public void refreshItems(int index)
	{
		// Locks the card whose id equals index and sets its global lock flag. All other cards get
		// their own flag cleared, but their global flags are left unchanged, and the touch checks
		// read only the global flags.
		for(int i = 0; i< m_ids.size(); i++)
		{
			ShopItem item = shopItems.get(i);
			int num = m_ids.get(i);
			if(num == index)
			{
				item.setLockState(true);
				Global.bLockArray[num] = true;
			} else
			{
				item.setLockState(false);
			}
		}
	}
	/**
	 * Each sprite converts the touch into its own local space and tests a rectangle from the
	 * origin with its unscaled content size. The first matching row wins, and -1 means no row was
	 * hit.
	 */
	private int indexFromTouch(MotionEvent event) {
		CGPoint location;
		CGSize size;
		CGRect rt = new CGRect();

		for (int i = 0; i < m_itemSprites.size(); i++) {
			CCSprite sprite = m_itemSprites.get(i);
			location = sprite.convertTouchToNodeSpace(event);
			rt.origin = CGPoint.zero();
			size = sprite.getContentSize();
			rt.size = size;
			if (CGRect.containsPoint(rt, location)) {
				return i;
			}
		}

		return -1;
	}

	public void setAddPossible() {
		m_postedMessage = false;
	}
	/**
	 * A 0.05-second tween is used with 1.15 to enlarge a pressed card and with 1.0 to restore it.
	 */
	private void objectScaleAnimation(CCSprite sprite, float scale)
	{
		
		CCScaleTo scaleAnim1 = CCScaleTo.action(0.05f, scale);
		
		sprite.runAction(scaleAnim1);
	}
	/**
	 * Tells the owner whether the current touch sequence was accepted by this list.
	 */
	public boolean touchedJustNow()
	{
		return m_isTouchedJustNow;
	}
}
