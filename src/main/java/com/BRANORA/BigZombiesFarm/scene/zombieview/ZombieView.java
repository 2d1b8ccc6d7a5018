/*
 * Shop dialog for buying zombies and launching an invasion. Three toggles pick type 1 to 3 as
 * selNum. selBuy charges Global.m_nCoin the object's price, appends id 91, 92 or 93 to zombieArray
 * and updates that type's count label. selInvade turns each bought id into a Zombie on this
 * dialog's parent, starts its WAIT state and then closes the dialog, so the parent must still be
 * set when it runs.
 */
package com.BRANORA.BigZombiesFarm.scene.zombieview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.bottompanel.BottomBackDelegate;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class ZombieView extends CCLayer{
	
	/**
	 * Overwritten by every constructor call, so sharedInstance returns the most recently built
	 * view.
	 */
	private static ZombieView m_zombieView = null;
	/**
	 * Handed to each Zombie in selInvade; it must be set before invading, since the last dying
	 * zombie calls didFinishedInvade on it.
	 */
	public BottomBackDelegate bottomDelegate;
	
	private CCMenuItemToggle btZombie1;
	private CCMenuItemToggle btZombie2;
	private CCMenuItemToggle btZombie3;
	/**
	 * Selected type 1 to 3; it stays 0 until a toggle is tapped, and selBuy does nothing while it
	 * is 0.
	 */
	private int selNum;
	/**
	 * Object ids bought so far, in purchase order; nothing in this class removes them.
	 */
	private ArrayList<Integer> zombieArray = new ArrayList<Integer>();
	private int zombie1Count;
	private int zombie2Count;
	private int zombie3Count;
	private CCSprite bg;
	private CCBitmapFontAtlas zombie1CountLabel;
	private CCBitmapFontAtlas zombie2CountLabel;
	private CCBitmapFontAtlas zombie3CountLabel;
	
	public ZombieView sharedInstance() {
		if (m_zombieView == null) {
			m_zombieView = new ZombieView();
		}
		
		return m_zombieView;
	}

	public ZombieView() {
		
		m_zombieView = this;
		
		bg = CCSprite.sprite("board.png");
		this.addChild(bg);
		bg.setPosition(CGPoint.zero());
		
		zombie1CountLabel = CCBitmapFontAtlas.bitmapFontAtlas("0", "machine_item.fnt");
		zombie1CountLabel.setPosition(CGPoint.ccp(200, 480));
		zombie1CountLabel.setScale(1.0f);
		// Count and price labels sit on bg at z 10, above the menu, which bg adds at the default
		// z.
		bg.addChild(zombie1CountLabel, 10);
		
		btZombie1 = CCMenuItemToggle.item(this, "selZombie1",
				CCMenuItemImage.item("zombie_shop_1.png",
						"zombie_shop_1.png"),
				CCMenuItemImage.item("zombie_shop_sel_1.png",
						"zombie_shop_sel_1.png"));
		btZombie1.setPosition(CGPoint.ccp(200, 340));
		// Price text is fixed here, while selBuy charges the price from GameDirector.getObjInfo.
		CCBitmapFontAtlas priceLabel = CCBitmapFontAtlas.bitmapFontAtlas(
				"300", "machine_item.fnt");
		priceLabel.setPosition(CGPoint.ccp(200, 220));
		priceLabel.setScale(1.0f);
		bg.addChild(priceLabel, 10);
		
		btZombie2 = CCMenuItemToggle.item(this, "selZombie2",
				CCMenuItemImage.item("zombie_shop_2.png",
						"zombie_shop_2.png"),
				CCMenuItemImage.item("zombie_shop_sel_2.png",
						"zombie_shop_sel_2.png"));
		btZombie2.setPosition(CGPoint.ccp(400, 340));
		
		zombie2CountLabel = CCBitmapFontAtlas.bitmapFontAtlas("0", "machine_item.fnt");
		zombie2CountLabel.setPosition(CGPoint.ccp(400, 480));
		zombie2CountLabel.setScale(1.0f);
		bg.addChild(zombie2CountLabel, 10);
		
		priceLabel = CCBitmapFontAtlas.bitmapFontAtlas(
				"500", "machine_item.fnt");
		priceLabel.setPosition(CGPoint.ccp(400, 220));
		priceLabel.setScale(1.0f);
		bg.addChild(priceLabel, 10);
		
		btZombie3 = CCMenuItemToggle.item(this, "selZombie3",
				CCMenuItemImage.item("zombie_shop_3.png",
						"zombie_shop_3.png"),
				CCMenuItemImage.item("zombie_shop_sel_3.png",
						"zombie_shop_sel_3.png"));
		btZombie3.setPosition(CGPoint.ccp(600, 340));
		
		zombie3CountLabel = CCBitmapFontAtlas.bitmapFontAtlas("0", "machine_item.fnt");
		zombie3CountLabel.setPosition(CGPoint.ccp(600, 480));
		zombie3CountLabel.setScale(1.0f);
		bg.addChild(zombie3CountLabel, 10);
		
		priceLabel = CCBitmapFontAtlas.bitmapFontAtlas(
				"600", "machine_item.fnt");
		priceLabel.setPosition(CGPoint.ccp(600, 220));
		priceLabel.setScale(1.0f);
		bg.addChild(priceLabel, 10);
		
		CCMenuItemImage btnBuy = CCMenuItemImage.item("btn_buy.png",
				"btn_sel_buy.png", this, "selBuy");
		btnBuy.setPosition(CGPoint.ccp(245, 78));
		
		CCMenuItemImage btnInvade = CCMenuItemImage.item("btn_main_invade.png",
				"btn_main_invade.png", this, "selInvade");
		btnInvade.setPosition(CGPoint.ccp(535, 78));
		
		CCMenuItemImage btnClose = CCMenuItemImage.item("setting_close.png",
				"setting_close.png", this, "selClose");
		// Centres the close button inside bg's top-right corner.
		btnClose.setPosition(CGPoint.ccp(bg.getContentSize().width
								- btnClose.getContentSize().width / 2,
						bg.getContentSize().height
								- btnClose.getContentSize().height / 2));
		
		CCMenu menu = CCMenu.menu(btZombie1, btZombie2, btZombie3, btnBuy, btnInvade, btnClose);
		
		menu.setPosition(CGPoint.zero());
		bg.addChild(menu);
		
		zombie1Count = 0;
		zombie2Count = 0;
		zombie3Count = 0;
	}
	
	public void registerWithTouchDispatcher() {
		
		// Registered as a targeted delegate at Global.DIALOG_ORDER with swallowing on, so touches
		// claimed here do not reach handlers below.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				Global.DIALOG_ORDER, true);
	}
	
	private void selZombieNum(int num) {
		
		switch (num) {
		case 1: {
			// Index 1 shows the selected image, and each case leaves exactly one toggle selected;
			// any other num leaves the toggles unchanged but is still stored.
			btZombie1.setSelectedIndex(1);
			btZombie2.setSelectedIndex(0);
			btZombie3.setSelectedIndex(0);
			break;
		}
		case 2: {
			btZombie1.setSelectedIndex(0);
			btZombie2.setSelectedIndex(1);
			btZombie3.setSelectedIndex(0);
			break;
		}
		case 3: {
			btZombie1.setSelectedIndex(0);
			btZombie2.setSelectedIndex(0);
			btZombie3.setSelectedIndex(1);
			break;
		}
		default:
			break;
		}
		
		selNum = num;
	}
	public void selZombie1(Object sender) {
		selZombieNum(1);
	}
	
	public void selZombie2(Object sender) {
		selZombieNum(2);
	}
	
	public void selZombie3(Object sender) {
		selZombieNum(3);
	}
	
	public void selBuy(Object sender) {
		
		GameDirector.OBJECT_INFO info = null;
		
		switch (selNum) {
		case 1: {
			info = GameDirector.getObjInfo(91);
			// Needs strictly more coins than the price, so with coins equal to the price nothing
			// is bought.
			if (Global.m_nCoin > info.price) {
				Global.m_nCoin -= info.price;
				zombieArray.add(91);
				
				zombie1Count ++;
				zombie1CountLabel.setString(String.format("%d", zombie1Count));
			}
			break;
		}
			
		case 2: {
			info = GameDirector.getObjInfo(92);
			if (Global.m_nCoin > info.price) {
				Global.m_nCoin -= info.price;
				zombieArray.add(92);
				
				zombie2Count ++;
				zombie2CountLabel.setString(String.format("%d", zombie2Count));
			}
			break;
		}
		case 3: {
			info = GameDirector.getObjInfo(93);
			if (Global.m_nCoin > info.price) {
				Global.m_nCoin -= info.price;
				zombieArray.add(93);
				
				zombie3Count ++;
				zombie3CountLabel.setString(String.format("%d", zombie3Count));
			}
			break;
		}
		default:
			break;
		}
	}

	public void selClose(Object sender) {
		// Closes without refunding coins or launching the bought zombies.
		removeFromParentAndCleanup(true);
	}
	
	public void selInvade(Object sender) {

		// With nothing bought, the dialog stays open and no music starts.
		if (zombieArray.size() == 0) {
			return;
		}
		if (Setting.sharedSetting().musicEnabled)
			SoundManager.sharedManager().playBGM(SoundManager.MusicInfo.InvadeBgMusic);
		// Zombies 91, 92, 93 are types 1, 2, 3. They enter from the left, one above another.
		for (int i = 0; i < zombieArray.size(); i++) {
			Zombie zombie = new Zombie(zombieArray.get(i) - 90, bottomDelegate);
			// Rows are 100 apart from the view's y, starting one row below: with y 0, zombies land
			// at y -100, 0, 100 and so on.
			zombie.setPosition(0, getPosition().y + 100 * (i - 1));
			// Added to the dialog's parent at z 200, so the zombies remain after the dialog is
			// removed below.
			getParent().addChild(zombie, 200);
			zombie.setState(Setting.ZombieState.ZOMBIE_WAIT);
		}
		// Removed only after getParent has been used for every zombie.
		removeFromParentAndCleanup(true);
	}
}
