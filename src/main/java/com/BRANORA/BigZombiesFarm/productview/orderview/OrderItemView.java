/*
 * Lays out the order buttons on a background sprite and, on a tap, replaces the detail view on the
 * parent layer. addDetailView records the tapped index and the variant the new detail view chose.
 * The owner reads them back through getSelectIndex and getRandNum; m_index stays -1 until a tap.
 */
package com.BRANORA.BigZombiesFarm.productview.orderview;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class OrderItemView extends CCLayer implements OrderItem.OrderItemDelegate {

    int randNum;
    private static final int detailOrderViewTag = 5000;
    CCLayer m_parent;
    CCSprite bg;
	int m_index; 
    public OrderItemView(CCLayer parent) {
    	m_parent = parent;
	
		// background
    	bg = CCSprite.sprite("order_view.png");
    	bg.setPosition(CGPoint.zero());
    	addChild(bg);
		
		m_index = -1;
    }
   
    protected void setItems(ArrayList<Integer> itemArray) {
        for(int i = 0; i < itemArray.size(); i++) {
			float item_width = 174;
			float item_height = 150;
        	OrderItem item = new OrderItem(itemArray.get(i));
			item.delegate = this;
        	// Columns are 174 apart and rows 150 apart, with rows counting down so the first row
        	// is highest.
        	item.setPosition(CGPoint.ccp(120 + item_width*(i%3), -70+(itemArray.size()/3-i/3)*item_height));
        	bg.addChild(item, 10000);
        }	
    }
	
	protected int getSelectIndex() {
		return m_index;
	}
		
	protected int getRandNum() {
		return randNum;
	}

	public void addDetailView(int index) {
		m_index = index;
		// The fixed tag keeps only one detail view on the parent at a time.
		if(m_parent.getChildByTag(detailOrderViewTag) != null) 
			m_parent.getChildByTag(detailOrderViewTag).removeFromParentAndCleanup(true);
		DetailOrderView detailView = new DetailOrderView(index);
		detailView.setPosition(CGPoint.ccp(802.1333f,333.91306f));
		m_parent.addChild(detailView, 50, detailOrderViewTag);
		randNum = detailView.getRandId();
	}
}
