/*
 * A pop-up for filling board orders, showing buttons for board items 0 to 11 through
 * OrderItemView. sellAction asks GameDirector.getBoardItems again for the selected index and the
 * variant the detail view chose, and checks each required count against Global.productArray. If
 * every count is met, it deducts the items, closes the layer and calls the delegate's
 * doInstructionPlain. The layer registers with the touch dispatcher in its constructor and
 * unregisters on both ways out; touchedJustNow reports whether a touch has begun since the last
 * end or cancel.
 */
package com.BRANORA.BigZombiesFarm.productview.orderview;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

//
//	in this class, 
//
//	btn_sell.png: normal
//	btn_sell.png: selected
//	btn_order_close.png : normal
//	btn_order_close.png : selected
//	
public class OrderViewLayer extends CCLayer {
	private int m_state;
	private OrderItemView orderItemView;
	private boolean m_isTouchedJustNow;
	
	/*
	 * constructors
	 */
	public OrderViewLayer(int state) {
		super();
		
		CGSize winSize = VisibleRect.getVisibleRect().size;

		m_isTouchedJustNow = false;
		m_state = state;
		// Touches are not swallowed, and ccTouchesBegan always returns true, so every touch-begin
		// sets the flag.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.ABOVE_BG_ORDER, false);
		
		CCSprite board = CCSprite.sprite("order_board.png");
		board.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		addChild(board);
		
		CCMenuItemImage btn_close = CCMenuItemImage.item("btn_order_close.png", "btn_order_close.png", this, "selClose");
		btn_close.setPosition(CGPoint.ccp(winSize.width*0.9f, winSize.height*0.9f));
		CCMenuItemImage btn_sell = CCMenuItemImage.item("btn_sell.png", "btn_sell.png", this, "sellAction");
		btn_sell.setPosition(CGPoint.ccp(winSize.width*0.9f, winSize.height*0.12f));
		
		CCMenu menu = CCMenu.menu(btn_close, btn_sell);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
        orderItemView = new OrderItemView(this);
        orderItemView.setPosition(CGPoint.ccp(winSize.width/3.2f, winSize.height/2.3f));
        addChild(orderItemView);
        
        CCSprite bg = CCSprite.sprite("detail_board.png");
        bg.setPosition(CGPoint.ccp(winSize.width*2.35f/3, winSize.height/2.3f));
        addChild(bg);
        
        // Must run after orderItemView exists, because addItems fills it.
        addItems();
        
		setScale(0.0f);
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		CCScaleTo move = CCScaleTo.action(0.4f, 1);
		CCEaseOut move_ease = CCEaseOut.action(move.copy(), 5); 
		runAction(move_ease);

	}
	public boolean ccTouchesBegan(MotionEvent event) {
		m_isTouchedJustNow = true;
		return true; 
    }
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		m_isTouchedJustNow = false;
		return false; 
    }
	
	public boolean ccTouchesEnded(MotionEvent event) {
		m_isTouchedJustNow = false;
		return false; 
    }
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event); 
    }
	private void addItems() {	    	ArrayList<Integer> array = new ArrayList<Integer>();
    	// Adds twelve buttons with indices 0 to 11, each of which must be a valid BOARD_ITEM
    	// ordinal.
    	for(int i=0; i<12; i++) {
    		array.add(i);
    	}
    	orderItemView.setItems(array);
	}
	
	/*
	 * etc
	 */
	public void sellAction(Object sender){
        // Selling happens only in state 0 and after an order has been tapped; otherwise the tap
        // does nothing.
        if(m_state == 0 && orderItemView.getSelectIndex() != -1) {
			
			int idx = orderItemView.getSelectIndex();
			int randNum = orderItemView.getRandNum();
			
        	int i;
	        GameDirector.ITEM[] pnIds = new GameDirector.ITEM[20];
	        int[] pnCounts = new int[20];
	        int[] cost = new int[1];
			// Uses the same index and variant the detail view was built with.
			int index = GameDirector.getBoardItems(idx, randNum, pnIds, pnCounts, cost);
	        // Every requirement is checked before any count changes, so a shortfall returns with
	        // the inventory untouched.
	        for(i = 0 ; i < index; i++) {
	        	if(Global.productArray[pnIds[i].ordinal()] < pnCounts[i]) {
	        		return; 
	        	}
	        }
	        
	        for(i = 0 ; i < index; i++) {
	        	int id = pnIds[i].ordinal();
	        	Global.productArray[id] -= pnCounts[i];
	        }
        	
	        // The layer removes itself and unregisters before calling the delegate, which must
	        // already have been set through setDelegate.
	        removeFromParentAndCleanup(true);
	        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	        delegate.doInstructionPlain(idx, randNum);
        }
	}
	
	public void selClose(Object sender) {
		removeFromParentAndCleanup(true);
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	}
	
	public boolean touchedJustNow() {
		return m_isTouchedJustNow;
	}
	
	/*
	 * Inner Interface Connection
	 */
	private OrderViewLayerDelegate delegate;
	
	public void setDelegate(OrderViewLayerDelegate _delegate) {
		delegate = _delegate;
	}
	public interface OrderViewLayerDelegate {
		public void doInstructionPlain(int idx, int randNum);
	}
}
