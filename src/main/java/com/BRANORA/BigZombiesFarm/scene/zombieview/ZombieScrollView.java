/*
 * Vertical scroll list of ZombieItem sprites, one per object id. setItems rebuilds the container,
 * lays the items out three to a row and scrolls to the minimum offset; the delegate callbacks do
 * nothing.
 */
package com.BRANORA.BigZombiesFarm.scene.zombieview;

import android.view.MotionEvent;

import com.BRANORA.nodes.CCScrollView;
import com.BRANORA.nodes.CCScrollViewDelegate;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ZombieScrollView extends CCScrollView implements CCScrollViewDelegate {
	
	ArrayList<CCSprite> m_itemSprites;
	ArrayList<Integer> m_ids;
	
	public ZombieScrollView(CGSize contentSize_)
	{  
		super();
		
		init(contentSize_, null);
		
		setDirection(CCScrollViewDirection.CCScrollViewDirectionVertical);
	}

	public ZombieScrollView(CGSize contentSize_, CCLayer container)
	{
		super();
		
		init(contentSize_, container);
	}
	
	@Override
	public void scrollViewDidScroll(CCScrollView view) {}
	
	@Override
	public void scrollViewDidZoom(CCScrollView view) {}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Resets zoom to 1 on every drag, so scrolling happens at normal scale.
		setZoomScale(1.0f);
		return super.ccTouchesMoved(event);
	}
	
	public void setItems(ArrayList<Integer> ids)
	{
		if (m_itemSprites != null) {
			m_itemSprites.clear();
		}
		
		container_.removeAllChildren(true);
		// Height is one row more than full rows: 7 ids give (7/3+1)*170 = 510.
		setContentSize(CGSize.make(810, (ids.size()/3+1)*170));
		
		m_itemSprites = new ArrayList<CCSprite>();
		for (int i = 0; i < ids.size(); i ++) {
			ZombieItem item = new ZombieItem(ids.get(i));
			// Placed in reverse, so the last id gets column 0, row 0: with 4 ids and scale 1, i =
			// 0 has index 3, giving x 0 and y 170-80 = 90.
			item.setPosition(CGPoint.ccp((ids.size()-i-1) % 3 * 170 / item.getScale(), (ids.size()-i-1) / 3 * ZombieItem.HEIGHT / item.getScale() - 80));
			container_.addChild(item);
			m_itemSprites.add(item);
		}
		
		CGPoint pt = getContentOffset();
		pt.y = minContainerOffset().y;
		setContentOffset(pt);
		
		m_ids = ids;
	}
}
