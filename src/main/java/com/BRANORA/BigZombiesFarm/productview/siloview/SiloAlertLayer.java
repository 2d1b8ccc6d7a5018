/*
 * Shows a pop-up silo dialog with a full-screen backdrop, a board of storage figures, a scrollable
 * grid of stored products, and buy and close buttons. The constructor reads the capacity from the
 * shared-preferences key "silokey" and sums Global.productArray over the silo item range to get
 * the used count. It then passes the indices of nonzero items to a SiloScrollView. selBuy spends
 * coins to raise the stored capacity by INCSIZE and closes the dialog. touchedJustNow reports
 * whether the scroll view currently holds a touch it accepted.
 */
package com.BRANORA.BigZombiesFarm.productview.siloview;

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

public class SiloAlertLayer extends CCLayer
{
	private SiloScrollView m_scrollView;
	/**
	 * Price of one capacity expansion in coins; selBuy requires strictly more coins than this.
	 */
	private final int BUYVALUE=500;
	private CCBitmapFontAtlas labelCoin;
	/**
	 * Capacity added per purchase, also shown in the target label; for example, a capacity of 0
	 * displays "to 30".
	 */
	private final int INCSIZE=30;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor edit;
	public SiloAlertLayer()
	{
		// The running activity is cast to ZombieFarm3 to reach its preferences; the editor is kept
		// so selBuy can write the new capacity.
		pref=((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
		edit=pref.edit();
		
		//background
		CCSprite back=CCSprite.sprite("login_back.png");
		back.setPosition(CGPoint.ccp(512,384));
		addChild(back);

		//add background image
		CCSprite board=CCSprite.sprite("silo_alert_back.png");
		board.setPosition(CGPoint.ccp(512,384));
		addChild(board);
		
		CCMenuItemImage btn_buy=CCMenuItemImage.item("btn_alert_buy.png", "btn_alert_buy.png", this, "selBuy");
		// The menu is a child of the board at the zero position, so these are board-local
		// coordinates: buy is centred on the board's bottom edge and close sits at its right edge
		// near the top.
		btn_buy.setPosition(CGPoint.ccp(board.getContentSize().width/2, 0));
		
		CCMenuItemImage btn_close=CCMenuItemImage.item("btn_close.png", "btn_sel_close.png", this, "selClose");
		btn_close.setPosition(CGPoint.ccp(board.getContentSize().width,
										board.getContentSize().height-btn_close.getContentSize().height/2 ));
		
		CCMenu menu=CCMenu.menu(btn_close, btn_buy);
		menu.setPosition(CGPoint.zero());
		board.addChild(menu);
		// A missing key gives a capacity of 0; the storage label below shows it as
		// "used/capacity".
		int iSiloCount=pref.getInt("silokey", 0);
		//add text
		CCBitmapFontAtlas lblSiloStorage=CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("Silo Storage, %d/%d", siloTotalCount(), iSiloCount),"machine_item.fnt");
		lblSiloStorage.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		lblSiloStorage.setScale(0.7f);
		lblSiloStorage.setPosition(CGPoint.ccp(board.getContentSize().width/2,
												board.getContentSize().height*9/10));
		board.addChild(lblSiloStorage);
		
		
		CCBitmapFontAtlas lblIncreaseStorage=CCBitmapFontAtlas.bitmapFontAtlas(
				"Increase Storage","machine_item.fnt");
		lblIncreaseStorage.setScale(0.5f);
		lblIncreaseStorage.setPosition(CGPoint.ccp(board.getContentSize().width*4/5,
												board.getContentSize().height*17/20));
		board.addChild(lblIncreaseStorage);
		
		CCBitmapFontAtlas lblTarget=CCBitmapFontAtlas.bitmapFontAtlas(String.format("to %d", iSiloCount+INCSIZE),
																			"machine_item.fnt");
		lblTarget.setScale(0.5f);
		lblTarget.setPosition(CGPoint.ccp(board.getContentSize().width*4/5,
										board.getContentSize().height*16/20));
		board.addChild(lblTarget);
		
		CCBitmapFontAtlas lblCoin=CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("Coin: %d", BUYVALUE),"machine_item.fnt");
		lblCoin.setScale(0.5f);
		lblCoin.setPosition(CGPoint.ccp(board.getContentSize().width*4/5,
									board.getContentSize().height*14/20));
		board.addChild(lblCoin);
		// Kept so selBuy can replace the price text with the shortfall message.
		labelCoin=lblCoin;
		
		//silo container
		CGSize size = VisibleRect.getVisibleRect().size;
		// Width is fixed at 960 whatever the screen size, and height is the visible height minus
		// 238.
		size.width = 960;
		size.height	-= 238;
			
		m_scrollView	= new SiloScrollView(size);
		m_scrollView.setAnchorPoint(CGPoint.ccp(0, 0));
		CGPoint pt = CGPoint.ccpAdd(VisibleRect.leftBottom(), CGPoint.ccp(50, 100));
		m_scrollView.setPosition(pt);
		// Z-order 30 draws the grid above the backdrop and board.
		addChild(m_scrollView, 30);
			
		addItems();
		
		// Pop-in effect: the layer starts at scale 0 and grows to 1 over 0.4 s with ease-out rate
		// 5.
		setScale(0);
		setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		CCScaleTo move	= CCScaleTo.action(0.4f, 1f);
		CCEaseOut move_ease	= CCEaseOut.action(move.copy(), 5);
		runAction(move_ease);
		
	}
	
	/**
	 * Sums the counts of every item whose enum ordinal lies from ITEM_SUGARCANE to ITEM_SHEEP_SKIN
	 * inclusive, so the items counted depend on the order of the ITEM enum.
	 */
	public static int siloTotalCount()
	{
		int siloTotalCount=0;
		for(int i=GameDirector.ITEM.ITEM_SUGARCANE.ordinal();i<=GameDirector.ITEM.ITEM_SHEEP_SKIN.ordinal();i++) siloTotalCount+=Global.productArray[i];
		return siloTotalCount;
	}
	
	/**
	 * Uses the same ordinal range as siloTotalCount but keeps only indices with a nonzero count,
	 * so empty products get no tile.
	 */
	private void addItems()	
	{
		ArrayList<Integer>	array=new ArrayList<Integer>();
		for(int i=GameDirector.ITEM.ITEM_SUGARCANE.ordinal();i<=GameDirector.ITEM.ITEM_SHEEP_SKIN.ordinal();i++)	{
			if(Global.productArray[i]!=0)	array.add(i);
		}
		m_scrollView.setItems(array);
	}
	public void selBuy(Object sender)
	{
		// The comparison is strict, so exactly 500 coins is refused.
		if(Global.m_nCoin>BUYVALUE){
		Global.m_nCoin-=BUYVALUE;
		int iValue=pref.getInt("silokey", 0);
		// iValue+=INCSIZE stores the old capacity plus 30, for example 60 becomes 90; commit
		// writes it before the dialog is removed.
		edit.putInt("silokey", iValue+=INCSIZE);
		edit.commit();
		// The dialog closes only on success; on failure it stays open with the message.
		removeFromParentAndCleanup(true);
		}
		else{
			// The message replaces the "Coin: 500" text and remains until the dialog closes.
			labelCoin.setString("Coin not enough!");
		}
	}
	public void selClose(Object sender)
	{
		removeFromParentAndCleanup(true);
	}
	public boolean touchedJustNow()
	{
		return m_scrollView.touchedJustNow();
	}
}
