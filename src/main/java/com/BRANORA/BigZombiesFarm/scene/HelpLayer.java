/*
 * Shows a horizontal strip of HELP_PAGE_COUNT full-screen help images and pages through them with
 * arrow buttons. Pages sit 1024 units apart, tagged by their index, and each arrow press moves all
 * of them one screen width with a one-second CCMoveBy while index tracks the visible page. The
 * close button appears when the last page is reached; closing removes the layer and, the first
 * time only, asks GroundView to show the login view and records that in preferences.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.content.SharedPreferences;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class HelpLayer extends CCLayer
{
	// currently avaiable help page count
	public static final int HELP_PAGE_COUNT = 6;
	// last created page
	private CCSprite bg = null;
	// current page index[0-HELP_PAGE_COUNT-1]
	private int index;
	// close button
	private CCMenuItemImage btnClose = null;

	private CCMenuItemImage btnLeft = null;
	private CCMenuItemImage btnRight = null;

	public HelpLayer()
	{
		// create background
		this.setAnchorPoint(0.0f, 0.0f);
		index = 0;
		for (int i = 0; i < HELP_PAGE_COUNT; ++i)
		{
			bg = CCSprite.sprite(String.format("help_%d.jpg", i));
			bg.setTag(i);

			this.addChild(bg);
			// Page i is centred at x = 512 + i * 1024, so page 0 fills the screen and page 1 is
			// centred at 1536, one screen to the right.
			bg.setPosition(CGPoint.ccp(512 + i * 1024, 768 * 0.5f));
		}
		// create menu
		addMenuButton();

		// create close button
		btnClose = CCMenuItemImage.item("btn_help_close.png", "btn_help_close_sel.png", this, "selClose");
		// Places the close button at the top-right corner, inset by its own width and height.
		btnClose.setPosition(CGPoint.ccp(1024 - btnClose.getContentSize().width, 768 - btnClose.getContentSize().height));
		CCMenu menu = CCMenu.menu(btnClose);
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);
		// Stays hidden until goLeft reaches the last page.
		btnClose.setVisible(false);
	}

	private void addMenuButton()
	{
		// left and right arrow button
		btnLeft = CCMenuItemImage.item("arrow_left_nor.png", "arrow_left_sel.png", this, "goRight");
		btnLeft.setPosition(CGPoint.ccp(1024 * 0.05f, 768 * 0.5f));
		btnRight = CCMenuItemImage.item("arrow_right_nor.png", "arrow_right_sel.png", this, "goLeft");
		btnRight.setPosition(CGPoint.ccp(1024 * 0.95f, 768 * 0.5f));

		CCMenu menu = CCMenu.menu(btnLeft, btnRight);
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);

		// index is still 0 here, so the left arrow starts hidden.
		if (index == 0)
		{
			btnLeft.setVisible(false);
		}
		else
		{
			btnLeft.setVisible(true);
		}
	}

	public void goRight(Object sender)
	{
		--index;
		for (int i = 0; i < HELP_PAGE_COUNT; ++i)
		{
			CCSprite back = (CCSprite) this.getChildByTag(i);
			// The offset is getPosition() minus (-1024, 0); with the layer at the origin every
			// page slides 1024 right, bringing the previous page into view.
			CCMoveBy moveby = CCMoveBy.action(1.0f, CGPoint.ccpSub(getPosition(), CGPoint.ccp(-1024.0f, 0)));
			back.runAction(moveby);
		}

		// At the first page index is clamped to 0 and the left arrow hidden.
		if (index < 1)
		{
			index = 0;
			btnLeft.setVisible(false);
			btnClose.setVisible(false);
		}
		else
		{
			btnRight.setVisible(true);
			btnLeft.setVisible(true);
			btnClose.setVisible(false);
		}
	}

	public void goLeft(Object sender)
	{
		++index;
		for (int i = 0; i < HELP_PAGE_COUNT; ++i)
		{
			CCSprite back = (CCSprite) this.getChildByTag(i);
			CCMoveBy moveby = CCMoveBy.action(1.0f, CGPoint.ccpSub(getPosition(), CGPoint.ccp(1024.0f, 0)));
			back.runAction(moveby);
		}

		// At the last page index is clamped to 5, the right arrow is hidden and the close button
		// shown.
		if (index >= HELP_PAGE_COUNT - 1)
		{
			index = HELP_PAGE_COUNT - 1;
			btnRight.setVisible(false);
			btnClose.setVisible(true);
		}
		else
		{
			btnLeft.setVisible(true);
			btnRight.setVisible(true);
		}
	}

	public void selClose(Object sender)
	{
		ZombieFarm3 activity = (ZombieFarm3) CCDirector.sharedDirector().getActivity();
		SharedPreferences pref = activity.getPref();
		// The "loginView" key acts as a first-close flag; once it is written, later closes skip
		// the login view.
		if (!pref.contains("loginView"))
		{
			GroundView.groundView.handleMessage(Global.LOGINVIEW);
			SharedPreferences.Editor pre_edit = pref.edit();

			pre_edit.putString("loginView", "initLoginView");
			pre_edit.commit();
		}
		this.removeFromParentAndCleanup(true);
	}
}
