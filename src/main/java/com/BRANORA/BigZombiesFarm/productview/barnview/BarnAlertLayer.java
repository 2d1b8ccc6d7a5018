/*
 * Shows a pop-up listing the products currently held in the barn and offering to raise the barn's
 * capacity for coins. The constructor builds a backdrop and a board with buy and close buttons and
 * labels. It then fills a BarnScrollView through addItems and scales the layer in from zero. The
 * capacity is kept in SharedPreferences under "barnkey"; selBuy adds INCSIZE to it and charges
 * BUYVALUE coins, and both buttons remove the layer from its parent. touchedJustNow passes on the
 * scroll view's touch flag, so the owner can tell whether the list claimed a touch.
 */
package com.BRANORA.BigZombiesFarm.productview.barnview;

import android.content.SharedPreferences;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

//
//	in this class, 
//
//	btn_close.png: normal
//	btn_sel_close.png: selected
//	
public class BarnAlertLayer extends CCLayer {

	private BarnScrollView m_scrollView;
        /**
         * Preferences come from the running activity, so the layer can only be built once the
         * director's activity is a ZombieFarm3; selBuy reuses the editor.
         */
        private SharedPreferences pref = ((ZombieFarm3) CCDirector.sharedDirector().getActivity()).getPref();
        private SharedPreferences.Editor edit = pref.edit();
        private CCBitmapFontAtlas lblCoin;
        
        /**
         * The coin price of one capacity upgrade and the number of slots it adds; for example, a
         * stored capacity of 100 becomes 130 after one purchase.
         */
        private final int BUYVALUE = 500;
        private final int INCSIZE = 30;
	/*
	 * constructors
	 */
	public BarnAlertLayer() {
		super();
		
		CCSprite back = CCSprite.sprite("login_back.png");
                back.setPosition(CGPoint.ccp(512, 384));
                addChild(back);
                
                CCSprite board = CCSprite.sprite("barn_alert_back.png");
                board.setPosition(CGPoint.ccp(512, 384));
                addChild(board);
		
		CCMenuItemImage btn_buy = CCMenuItemImage.item("btn_alert_buy.png", "btn_alert_buy.png", this, "selBuy");
		btn_buy.setPosition(CGPoint.ccp(board.getContentSize().width/2, 0));
		CCMenuItemImage btn_close = CCMenuItemImage.item("btn_close.png", "btn_sel_close.png", this, "selClose");
		btn_close.setPosition(CGPoint.ccp(board.getContentSize().width,
                    board.getContentSize().height - btn_close.getContentSize().height/2));
		
		CCMenu menu = CCMenu.menu(btn_close, btn_buy);
		// The menu sits at zero inside board, so the item positions above are measured from the
		// board's lower-left corner: the buy button is centred on the bottom edge and the close
		// button on the right edge.
		menu.setPosition(CGPoint.zero());
		board.addChild(menu);
                
                // This is the stored capacity, and an absent key reads as 0; the heading shows the
                // summed barn product count over it.
                int barnCount = pref.getInt("barnkey", 0);
                CCBitmapFontAtlas lblBarnStorage = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Barn Storage, %d/%d", barnTotalCount(), barnCount), "machine_item.fnt");
                lblBarnStorage.setAnchorPoint(CGPoint.ccp(.5f, 0));
                lblBarnStorage.setScale(.7f);
                lblBarnStorage.setPosition(CGPoint.ccp(board.getContentSize().width/2, board.getContentSize().height*9/10));
                board.addChild(lblBarnStorage);
                
                CCBitmapFontAtlas lblIncreaseStorage = CCBitmapFontAtlas.bitmapFontAtlas("Increase Storage", "machine_item.fnt");
                lblIncreaseStorage.setScale(.5f);
                lblIncreaseStorage.setPosition(CGPoint.ccp(board.getContentSize().width*0.8f, board.getContentSize().height*17/20));
                board.addChild(lblIncreaseStorage);
                
                // Shows the capacity a purchase would reach, for example 0 + 30 gives "to 30" when
                // nothing is stored.
                CCBitmapFontAtlas lblTarget = CCBitmapFontAtlas.bitmapFontAtlas(String.format("to %d", barnCount+INCSIZE), "machine_item.fnt");
                lblTarget.setScale(.5f);
                lblTarget.setPosition(CGPoint.ccp(board.getContentSize().width*0.8f, board.getContentSize().height*16/20));
                board.addChild(lblTarget);
                
                // Kept in a field because selBuy replaces its text with a refusal message.
                lblCoin = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Coin: %d", BUYVALUE), "machine_item.fnt");
                lblCoin.setScale(.5f);
                lblCoin.setPosition(CGPoint.ccp(board.getContentSize().width*0.8f, board.getContentSize().height*14/20));
                board.addChild(lblCoin);
                
		
        	// The list area is the visible height less 238 with the width fixed at 960, placed 50
        	// right and 100 up from the visible lower-left corner; z-order 30 keeps it above the
        	// board.
        	CGSize size = VisibleRect.getVisibleRect().size;
	        size.width = 960;
	        size.height -= 238;
	        m_scrollView = new BarnScrollView(size);
	        m_scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
	        CGPoint pt = CGPoint.ccpAdd(VisibleRect.leftBottom(), CGPoint.ccp(50, 100));
	        m_scrollView.setPosition(pt);
	        addChild(m_scrollView, 30);
		
		// Must come after m_scrollView is created, because addItems fills it.
		addItems();
		
		// The layer starts at scale 0 and grows to full size over 0.4 s with an ease-out rate of
		// 5.
		setScale(0.0f);
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		CCScaleTo move = CCScaleTo.action(0.4f, 1);
		CCEaseOut move_ease = CCEaseOut.action(move.copy(), 5); 
		runAction(move_ease);
	}
	
	/**
	 * Sums Global.productArray over the inclusive ordinal range ITEM_WHITE_SUGAR to ITEM_METAL, so
	 * it relies on those ITEM constants being declared in that order; otherwise the loop never
	 * runs and 0 is returned.
	 */
	public static int barnTotalCount() {
		int barnTotalCount = 0;
    	for (int i = GameDirector.ITEM.ITEM_WHITE_SUGAR.ordinal(); i <= GameDirector.ITEM.ITEM_METAL.ordinal(); i++) {
    		barnTotalCount += Global.productArray[i];
    	}
    	return barnTotalCount;
	}
	private void addItems() {
    	// Collects indices rather than counts, so the scroll view builds one BarnItem per held
    	// product; zero counts are skipped, so an empty barn gives an empty list.
    	ArrayList<Integer> array = new ArrayList<Integer>();
    	for (int i = GameDirector.ITEM.ITEM_WHITE_SUGAR.ordinal(); i <= GameDirector.ITEM.ITEM_METAL.ordinal(); i++) {
    		if (Global.productArray[i] != 0) {
    			array.add(i);
    		}
    	}		
		m_scrollView.setItems(array);
	}

	
	/*
	 * etc
	 */
	public void selBuy(Object sender){
            // The purchase goes ahead only when the balance is greater than BUYVALUE; otherwise
            // the layer stays open and the coin label shows the refusal text.
            if(Global.m_nCoin > BUYVALUE) {
                Global.m_nCoin -= BUYVALUE;
                int size = pref.getInt("barnkey", 0);
                edit.putInt("barnkey", size+INCSIZE);
                // commit writes the new capacity synchronously before the layer closes.
                edit.commit();
                removeFromParentAndCleanup(true);
            } else lblCoin.setString("Coin not enough!");
	}
	
	public void selClose(Object sender) {
		removeFromParentAndCleanup(true);
	}

	/**
	 * Lets the owner ignore a touch the list has just accepted.
	 */
	public boolean touchedJustNow() {
		return m_scrollView.touchedJustNow();
	}
}
