/*
 * A vertical scroll list that shows BarnItem cells three per row for BarnAlertLayer. setItems
 * rebuilds the container's children and content size from a list of product indices, then scrolls
 * to the minimum vertical offset. m_isTouchedJustNow becomes true when a touch-begin is accepted
 * and stays true until the touch ends or is cancelled; touchedJustNow exposes it.
 */
package com.BRANORA.BigZombiesFarm.productview.barnview;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.nodes.CCScrollView;
import com.BRANORA.nodes.CCScrollViewDelegate;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class BarnScrollView extends CCScrollView implements CCScrollViewDelegate 
{
	private boolean m_isTouchedJustNow;
	
	/*
	 * constructor
	 */
	public BarnScrollView(CGSize size) {
		super();

		init(size, null);
		setDirection(CCScrollViewDirection.CCScrollViewDirectionVertical);
		
		m_isTouchedJustNow = false;
	}

	/*
	 * implement CCScrollViewDelegate methods
	 */
	public void scrollViewDidScroll(CCScrollView view) {}
	public void scrollViewDidZoom(CCScrollView view) {}

	public void registerWithTouchDispatcher() {
		// Registered at Global.ABOVE_BG_ORDER priority without swallowing touches, so handlers
		// further down still receive them.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.ABOVE_BG_ORDER, false);
	}
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean ret = super.ccTouchesBegan(event);
		if ( ret ) m_isTouchedJustNow = true;
		return ret;
	}
	
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		
		// Zoom is reset to 1 after every move, so a drag only scrolls.
		this.setZoomScale(1);
        return false;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		m_isTouchedJustNow = false;
		return super.ccTouchesCancelled(event);
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		m_isTouchedJustNow = false;
		return super.ccTouchesEnded(event);
	}
	
	/*
	 * TweenAction
	 */
	private void updateTweenAction(float value, String key) {}
	
	/*
	 * public interfaces
	 */
	public void setItems(ArrayList<Integer> array) {
		container_.removeAllChildren(true);
		// The height covers size/3 + 1 rows plus 80 and the width is fixed at 900; for example, 7
		// items give (2+1)*110+80 = 410.
		setContentSize(CGSize.make(900, (array.size() / 3 + 1) * BarnItem.HEIGHT + 80));
		
        for(int i = 0; i < array.size(); i++) {
        	BarnItem item = new BarnItem(array.get(i));
            // The column is i%3 and the row counts down from size/3, so the first items sit
            // highest; with 7 items, item 0 lands at (0, 220) and item 6 at (0, 0), divided by the
            // item's scale.
            item.setPosition(CGPoint.ccp((i%3)*BarnItem.WIDTH/item.getScale(), (array.size()/3-i/3)*BarnItem.HEIGHT/item.getScale()));
            container_.addChild(item);
        }
        
		CGPoint pt = contentOffset();
		pt.y = minContainerOffset().y;
		setContentOffset(pt, true);
	}
	
	public boolean touchedJustNow() {
		return m_isTouchedJustNow;
	}
}
