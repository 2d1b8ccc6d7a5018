/*
 * A modal coin-purchase panel: a background sprite centred in the visible rect, six coin buttons
 * placed in a 3x2 grid from button_pos, and a scale-in animation. It registers as a swallowing
 * targeted delegate at DIALOG_ORDER. A touch outside the background removes the panel at once.
 * onClicked turns the pressed button's tag into a zero-based index 0 to 5.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.VisibleRect;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class BuyView extends CCLayer {
	private CCMenu menu;
	
	/**
	 * These are layer coordinates; the background is anchored at the origin, so positions are
	 * measured from its bottom-left corner.
	 */
	private static float[][] button_pos = {
		{112,231},   {273,231},   {436,231},
		{112,100},   {273,100},   {436,100},
	};
	
	private static final int tag_buy_tab1 = 100;
	private static final int tag_buy_tab2 = 101;
	private static final int tag_buy_bg1 = 102;
	private static final int tag_buy_bg2 = 103;
	/**
	 * Buttons are tagged tag_buy_button1+i, that is 104 to 109, so setTab and onClicked can find
	 * them.
	 */
	private static final int tag_buy_button1 = 104;
	
	public BuyView()
	{
		setIsTouchEnabled(true);
		
				
    	CCSprite bg	= CCSprite.sprite("coin_bg.png");   	
    				bg.setAnchorPoint(CGPoint.ccp(0,0));   	
    				addChild(bg, 0, tag_buy_bg1);
    	
    	// The margins centre the background; for example, a visible width of 1024 and a background
    	// width of 600 give 212.
    	float fMarginX=(VisibleRect.getVisibleRect().size.width-bg.getContentSize().width)/2;
    	float fMarginY=(VisibleRect.getVisibleRect().size.height-bg.getContentSize().height)/2;
    	setPosition(CGPoint.ccp(VisibleRect.leftBottom().x+fMarginX, VisibleRect.leftBottom().y+fMarginY));
		
		menu	= CCMenu.menu(); 	
		for(int i=0; i<6; ++i)	{	
			// All six buttons call onClicked, which identifies the pressed button only by its tag.
			CCMenuItemImage button	= CCMenuItemImage.item("coin_item_bg.png", "coin_item_bg.png", this, "onClicked");	button.setPosition(CGPoint.ccp(button_pos[i][0], button_pos[i][1]));
			menu.addChild(button);
			button.setTag(i + tag_buy_button1);	
		    
			CCSprite sprite	= CCSprite.sprite(String.format("coin%d.png", i+1));
			button.addChild(sprite);	
			sprite.setPosition(CGPoint.ccp(button.getContentSize().width/2, button.getContentSize().height/2));	
		}
		menu.setPosition(0,0);  			
		menu.setAnchorPoint(0, 0);
		addChild(menu);
		// Pop-in effect from scale 0 to 1 over 0.4 s with ease-out rate 5.
		setScale(0);
		CCScaleTo move	= CCScaleTo.action(0.4f, 1f);
		CCEaseOut move_ease	= CCEaseOut.action(move.copy(), 5);
		runAction(move_ease);
    	
    	// Tab 0 shows the background and all six buttons.
    	setTab(0);
	}
	
private void Close()
{
	onAnimationEnded();
}
	
public void registerWithTouchDispatcher()
{
	// Swallowing is on, so touches this layer claims are not passed to lower layers.
	CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.DIALOG_ORDER, true);
}

public boolean ccTouchesBegan(MotionEvent event)
{
	CGPoint	touchLocation	= this.convertTouchToNodeSpace(event);
	CGRect bBox	= getChildByTag(tag_buy_bg1).getBoundingBox();
	// Both the touch and the background's bounding box are in this layer's node space.
	boolean isOutside	= !CGRect.containsPoint(bBox, touchLocation);
		
	// An outside touch removes the panel immediately, with no shrink animation, and is claimed by
	// returning true; inside touches return false.
	if(isOutside)	Close();
	return isOutside;
}

private void timeOut()
{
}

public void onClicked(Object sender)
{
	CCNode p = (CCNode)sender;
	// Subtracting 104 gives 0 to 5, in the same order as button_pos.
	int count = p.getTag() - tag_buy_button1;
}

private void onAnimationEnded()
{
	removeFromParentAndCleanup(true);
	
}

private void setTab(int index)
{
	// Any index other than 0 hides the background and all six buttons.
	getChildByTag(tag_buy_bg1).setVisible(index == 0);   
	for (int i=0; i<6; i++) { 		
		menu.getChildByTag(i + tag_buy_button1).setVisible(index == 0);  		
	}
	
}
}
