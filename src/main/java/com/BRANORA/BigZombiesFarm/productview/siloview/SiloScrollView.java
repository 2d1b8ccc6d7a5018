/*
 * A vertical scroll view that lays out SiloItem tiles three per row and tracks whether the current
 * touch was accepted when it began. m_isTouchedJustNow is set when the base class accepts
 * touchesBegan and cleared on end or cancel. Move and end events are forwarded to the base only
 * while the flag is set. SiloAlertLayer exposes the flag through its own touchedJustNow.
 */
package com.BRANORA.BigZombiesFarm.productview.siloview;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.nodes.CCScrollView;
import com.BRANORA.nodes.CCScrollViewDelegate;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class SiloScrollView extends CCScrollView implements CCScrollViewDelegate
{
	private boolean m_isTouchedJustNow;
	
	public SiloScrollView(CGSize size)
	{
		this.init(size, null);
		this.setDirection(CCScrollViewDirection.CCScrollViewDirectionVertical);
		m_isTouchedJustNow	= false;
	}
	
	public void scrollViewDidScroll(CCScrollView view) {}
	public void scrollViewDidZoom(CCScrollView view) {}

	public void registerWithTouchDispatcher()
	{
		// Swallowing is off, so touches the view claims still reach other handlers.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.ABOVE_BG_ORDER, false);
	}
	public boolean ccTouchesBegan(MotionEvent touch)
	{
		boolean b	= super.ccTouchesBegan(touch);
		if(b)	m_isTouchedJustNow	= true;
		
		return b;
	}
	
	public boolean ccTouchesMoved(MotionEvent touch)
	{
		// Moves are ignored when the begin event was not accepted by the base class.
		if(m_isTouchedJustNow)
			return super.ccTouchesMoved(touch);
		else
			return false;
	}
	
	public boolean ccTouchesCancelled(MotionEvent touch)
	{
		m_isTouchedJustNow	= false;
		return super.ccTouchesCancelled(touch);
	}
	
	public boolean ccTouchesEnded(MotionEvent touch)
	{
		boolean b	= false;
		if(m_isTouchedJustNow)
		{
			m_isTouchedJustNow	= false;
			b	= super.ccTouchesEnded(touch);
		}
		else	m_isTouchedJustNow = false;
		return b;
	}
	
	private void updateTweenAction(float value, String key)
	{
	}
	
	public void setItems(ArrayList<Integer> items)
	{
		container_.removeAllChildren(true);
		// For n items, width is 3*200+300=900 and height is (n/3+1)*110+80; for example, 7 items
		// give 3*110+80=410.
		setContentSize(CGSize.make(SiloItem.WIDTH*3+300, (items.size()/3+1)*SiloItem.HEIGHT+80));
		for(int i=0;i<items.size();++i)
		{
			SiloItem item	= new SiloItem(items.get(i));
			// Column is i%3 times WIDTH, and y counts rows down from the top, so the first row is
			// highest; with n=7, item 0 gets y=220 and item 6 gets y=0.
			item.setPosition(CGPoint.ccp((i%3*SiloItem.WIDTH)/item.getScale(), (items.size()/3-i/3)*SiloItem.HEIGHT/item.getScale()));
			container_.addChild(item);
		}
		CGPoint pt	= contentOffset();
		// Keeps the current x and moves y to minContainerOffset's y with animation, applied each
		// time the items are reset.
		pt.y	= minContainerOffset().y;
		setContentOffset(pt, true);
	}
	
	public boolean touchedJustNow()
	{
		return m_isTouchedJustNow;
	}
}
