/*
 * A slide-in shop panel layer with a background, six tab buttons, a shopping toggle button, top
 * and bottom bars, and a scroll view of item ids. Tapping a tab calls setTab, which loads that
 * tab's fixed id list into the scroll view and raises the chosen tab above the others. The toggle
 * button slides the whole layer off to the left or back through setShowingState. Whether the panel
 * is showing is read from the layer's current x position rather than from a stored flag.
 */
package com.BRANORA.BigZombiesFarm.productview.shopview;

import static org.cocos2d.types.CGPoint.ccp;
import static org.cocos2d.types.CGPoint.ccpAdd;

import com.BRANORA.BigZombiesFarm.VisibleRect;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ShopView extends CCLayer {
	
	/**
	 * The two button z values only order tabs among the menu's children, since the tabs are added
	 * to the menu and not to this layer.
	 */
	private final int z_shop_button = 0;
	private final int z_shop_bg = 10;
	private final int z_shop_active_button = 20;
	private final int z_shop_scrollview = 30;
	private final int z_shop_top_bottom = 40;
	
	/**
	 * The six tab tags must stay consecutive, because setTab finds tab i by adding i to
	 * tag_shop_button1. Being constant final ints also lets them serve as case labels in
	 * onClickMenuItem.
	 */
	private final int tag_shop_button1 = 1000;
	private final int tag_shop_button2 = 1001;
	private final int tag_shop_button3 = 1002;
	private final int tag_shop_button4 = 1003;
	private final int tag_shop_button5 = 1004;
	private final int tag_shop_button6 = 1005;
	private final int tag_shop_button7 = 1006;
	private final int tag_shop_bg = 1007;
	
	public static final String SELETED = "Selected";
	
	private ShopScrollView m_scrollView;
	private int m_category;
	private CCSprite bg;
	
	private CCMenu menu = null;
	
	private CCSprite m_topBar;
	
	public ShopView() {
		CCSprite bg = CCSprite.sprite("shop_bg.png");
		bg.setAnchorPoint(ccp(0, 1));
		this.addChild(bg, z_shop_bg, tag_shop_bg);
		bg.setPosition(VisibleRect.leftTop());
		
		float delta = 0.0f;
		
		menu = CCMenu.menu();
		
		// Each item passes the callback as a method-name string, so onClickMenuItem must keep that
		// exact name and its Object parameter.
		CCMenuItemImage btnTab1 = CCMenuItemImage.item("shop_tab_1.png", "shop_tab_1.png", this, "onClickMenuItem");
		btnTab1.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab1, z_shop_button, tag_shop_button1);
		// With anchor (0,1) each position is the tab's top-left corner, set 105, 182, 257, 334,
		// 411 and 488 points below the visible top.
		btnTab1.setPosition(ccp(304, VisibleRect.leftTop().y-(105+delta)));
		
		CCMenuItemImage btnTab2 = CCMenuItemImage.item("shop_tab_2.png", "shop_tab_2.png", this, "onClickMenuItem");
		btnTab2.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab2, z_shop_button, tag_shop_button2);
		btnTab2.setPosition(ccp(303, VisibleRect.leftTop().y-(182+delta)));
		
		CCMenuItemImage btnTab3 = CCMenuItemImage.item("shop_tab_3.png", "shop_tab_3.png", this, "onClickMenuItem");
		btnTab3.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab3, z_shop_button, tag_shop_button3);
		btnTab3.setPosition(ccp(303, VisibleRect.leftTop().y-(257+delta)));
		
		CCMenuItemImage btnTab4 = CCMenuItemImage.item("shop_tab_4.png", "shop_tab_4.png", this, "onClickMenuItem");
		btnTab4.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab4, z_shop_button, tag_shop_button4);
		btnTab4.setPosition(ccp(303, VisibleRect.leftTop().y-(334+delta)));
		
		CCMenuItemImage btnTab5 = CCMenuItemImage.item("shop_tab_5.png", "shop_tab_5.png", this, "onClickMenuItem");
		btnTab5.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab5, z_shop_button, tag_shop_button5);
		btnTab5.setPosition(ccp(304, VisibleRect.leftTop().y-(411+delta)));
		
		CCMenuItemImage btnTab6 = CCMenuItemImage.item("shop_tab_6.png", "shop_tab_6.png", this, "onClickMenuItem");		
		btnTab6.setAnchorPoint(ccp(0, 1));
		menu.addChild(btnTab6, z_shop_button, tag_shop_button6);
		btnTab6.setPosition(ccp(304, VisibleRect.leftTop().y-(488+delta)));
		
		// The scroll view is 320 wide and 108 shorter than the visible area, and sits 28 above the
		// bottom. For a visible height of 800 it is 692 high, spanning y 28 to 720.
		CGSize size = VisibleRect.getVisibleRect().size;
		size.width = 320;
		size.height -= 108;
		ShopScrollView scrollView = new ShopScrollView(size);
		scrollView.setAnchorPoint(ccp(0, 0));
		CGPoint pt = ccpAdd(VisibleRect.leftBottom(), ccp(0, 28));
		scrollView.setPosition(pt);
		this.addChild(scrollView, z_shop_scrollview);
		m_scrollView = scrollView;
		
		CCSprite top_bar = CCSprite.sprite("shop_top_bar.png");
		top_bar.setAnchorPoint(ccp(0, 1));
		top_bar.setPosition(VisibleRect.leftTop());
		this.addChild(top_bar);
		// Re-ordering to 40 draws both bars above the scroll view at 30, so they cover its edges.
		this.reorderChild(top_bar, z_shop_top_bottom);
		m_topBar = top_bar;
		
		CCSprite bottom_bar = CCSprite.sprite("shop_bottom_bar.png");		
		bottom_bar.setAnchorPoint(ccp(0, 0));
		bottom_bar.setPosition(VisibleRect.leftBottom());
		this.addChild(bottom_bar);
		this.reorderChild(bottom_bar, z_shop_top_bottom);
		
		CCMenuItemImage buttonShop = CCMenuItemImage.item("shopping.png", "shopping.png", this, "onClickMenuItem");
	    menu.addChild(buttonShop, z_shop_button, tag_shop_button7);
	    buttonShop.setAnchorPoint(ccp(0.5f, 0.5f));
	    // The centre anchor means the offset of half the content size puts the button's
	    // bottom-left corner at x 310 and y 0. A button 60 wide is centred at x 340.
	    pt = ccpAdd(VisibleRect.leftBottom(), ccp(310+ buttonShop.getContentSize().width/2.0f , buttonShop.getContentSize().height/2.0f));
	    buttonShop.setPosition(pt);
	    
	    menu.setAnchorPoint(0.0f, 0.0f);
	    menu.setPosition(0, 0);
	    this.addChild(menu);
	    
	    // This must come last because setTab looks up the tab items by tag in the already filled
	    // menu.
	    setTab(0);
	}
	
	public boolean isShowingState() {
		// The hidden x is -450 and the shown x is 0. During a slide the answer flips as x crosses
		// -100, so a toggle pressed mid-animation acts on where the layer is at that moment.
		return (getPosition().x > -100.0f);
	}
	
	public void setShowingState(boolean bVisible) {
		setShowingState(bVisible, true);
	}
	
	/**
	 * Nothing happens unless the request changes the state, so asking to show an already showing
	 * panel is a no-op.
	 */
	public void setShowingState(boolean bVisible, boolean bAnimation) {
		if (isShowingState() && !bVisible) {
			if (bAnimation) {
				CCMoveTo move = CCMoveTo.action(0.3f, ccp(-450, 0));
				CCEaseOut move_ease = CCEaseOut.action(move.copy(), 3.0f);
				// The move eases out at rate 3 over 0.3 seconds and then calls onAnimationEnded by
				// name.
				CCSequence seq2 = CCSequence.actions(move_ease, CCCallFunc.action(this, "onAnimationEnded"));
				this.runAction(seq2);
			
				// The scroll view jumps out of sight at once and does not slide with the layer.
				m_scrollView.setPosition(ccp(-300, -300));				
			
			}
			else {
				this.setPosition(ccp(-450, 0));
				m_scrollView.setPosition(ccp(-300, -300));
        		this.onAnimationEnded();
			}
		}
		else if (!isShowingState() && bVisible) {
			if (bAnimation) {
				CCMoveTo move = CCMoveTo.action(0.3f, ccp(0,0));
				CCEaseOut move_ease = CCEaseOut.action(move.copy(), 3.0f);
				this.runAction(move_ease);
				
				// This restores the same spot the constructor used, while the layer itself slides
				// back to x 0.
				m_scrollView.setPosition(ccpAdd(VisibleRect.leftBottom(), ccp(0, 28)));
			}
			else {
				this.setPosition(ccp(0, 0));
				m_scrollView.setPosition(ccpAdd(VisibleRect.leftBottom(), ccp(0, 28)));
			}
			// This runs on every hidden-to-shown transition, animated or not.
			m_scrollView.setAddPossible();
			
		}
	}
	
	/**
	 * An unknown category returns before anything changes, so m_category and the current list stay
	 * as they were.
	 */
	public void setTab(int category) {
		ArrayList<Integer> array = new ArrayList<Integer>();
		
		// item ids listed on each shop tab
		switch (category) {
		case 0:
			array.add(24);
			array.add(25);
			array.add(26);
			array.add(27);
			break;
		case 1:
			array.add(23);
			array.add(18);
			array.add(19);
			array.add(20);
			array.add(21);
			break;
		// Tab 2 has 19 ids, with 22 placed between 5 and 6, so the list is not in sorted order.
		case 2:
			array.add(0);
			array.add(1);
			array.add(2);
			array.add(3);
			array.add(4);
			array.add(5);
			array.add(22);
			array.add(6);
			array.add(7);
			array.add(8);
			array.add(9);
			array.add(10);
			array.add(11);
			array.add(12);
			array.add(13);
			array.add(14);
			array.add(15);
			array.add(16);
			array.add(17);
			break;
		case 3:
			array.add(32);
			array.add(33);
			array.add(34);
			array.add(35);
			array.add(36);
			array.add(37);
			array.add(38);
			array.add(39);
			break;
		// This tab lists the 44 consecutive ids from 45 to 88.
		case 4:
			array.add(45);
			array.add(46);
			array.add(47);
			array.add(48);
			array.add(49);
			array.add(50);
			array.add(51);
			array.add(52);
			array.add(53);
			array.add(54);
			array.add(55);
			array.add(56);
			array.add(57);
			array.add(58);
			array.add(59);
			array.add(60);
			array.add(61);
			array.add(62);
			array.add(63);
			array.add(64);
			array.add(65);
			array.add(66);
			array.add(67);
			array.add(68);
			array.add(69);
			array.add(70);
			array.add(71);
			array.add(72);
			array.add(73);
			array.add(74);
			array.add(75);
			array.add(76);
			array.add(77);
			array.add(78);
			array.add(79);
			array.add(80);
			array.add(81);
			array.add(82);
			array.add(83);
			array.add(84);
			array.add(85);
			array.add(86);
			array.add(87);
			array.add(88);
			break;
		case 5:
			array.add(40);
			array.add(41);
			array.add(42);
			array.add(43);
			array.add(44);
			break;
		default:
			return;
		}	

		m_category = category;
		m_scrollView.setItems(array);
		// Only the six tabs are reordered. For category 2, tag 1002 goes to z 20 and the others
		// drop to 0, so the active tab draws over the tabs next to it.
		for (int i = 0; i < 6; i++) {
			if (i == category) {
				menu.reorderChild(menu.getChildByTag(i+tag_shop_button1), z_shop_active_button);
			}
			else	{
				menu.reorderChild(menu.getChildByTag(i+tag_shop_button1), z_shop_button);
			}
		}		
	}	
	
	public void refreshItems(int index) {
		m_scrollView.refreshItems(index);
	}
	
	public int getCategory() {
		return m_category;
	}
	/**
	 * This is called by name from the hide sequence, and also directly when hiding without
	 * animation.
	 */
	public void onAnimationEnded() {
		
	}
	public void onClickMenuItem(Object sender) {
		// The cast assumes every sender is one of the CCMenuItemImage items built in the
		// constructor.
		CCMenuItemImage item = (CCMenuItemImage)sender;
		switch (item.getTag()) {
		case tag_shop_button1:
			setTab(0);
			break;
		case tag_shop_button2:
			setTab(1);
			break;
		case tag_shop_button3:
			setTab(2);
			break;
		case tag_shop_button4:
			setTab(3);
			break;
		case tag_shop_button5:
			setTab(4);
			break;
		case tag_shop_button6:
			setTab(5);
			break;
		// The shopping button toggles the panel, with animation, based on the position test in
		// isShowingState.
		case tag_shop_button7:
			if (isShowingState()) {
				setShowingState(false);
			}
			else	{
				setShowingState(true);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * This passes through to the scroll view, so callers can ask about touches without holding the
	 * scroll view.
	 */
	public boolean touchedJustNow() {
		return m_scrollView.touchedJustNow();
	}
}
