/*
 * A login popup that combines a cocos2d board with a native Android EditText for the player's
 * name. The constructor draws the board with close and login buttons, then posts creation of the
 * EditText to the UI thread, prefilled from the "login_key" preference. Login saves a non-empty
 * name and starts a one-second countdown that, after three ticks, removes the popup and the field
 * and sends WELCOMELOGIN to GroundView; an empty name sends WARNINGLOGIN instead. nameField is set
 * only once the posted UI-thread task has run.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LoginLayer extends CCLayer
{
	private EditText nameField = null;
	private int timer;
	private CCMenuItemImage btn_close;
	/**
	 * Preferences are fetched while the layer is constructed, so the director must already hold
	 * the activity.
	 */
	private SharedPreferences pref = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref();
	
	public LoginLayer()
	{
		// Number of one-second ticks before the welcome message.
		timer = 3;
		// create background
		CCSprite back = CCSprite.sprite("login_back.png");
		back.setPosition(CGPoint.ccp(1024 * 0.5f, 768 * 0.5f));
		this.addChild(back);
		// create widget
		CCSprite pop_bg = CCSprite.sprite("account_board.png");
		pop_bg.setPosition(CGPoint.ccp(1024 * 0.5f, 768 * 0.5f));
		this.addChild(pop_bg);

		btn_close = CCMenuItemImage.item("btn_close.png", "btn_sel_close.png", this, "selClose");

		// The menu is a child of pop_bg, so this puts the close button at the board's right edge
		// near its top, in board coordinates.
		btn_close.setPosition(CGPoint.ccp(pop_bg.getContentSize().width, pop_bg.getContentSize().height - btn_close.getContentSize().height / 2.0f));

		CCMenuItemImage btn_login = CCMenuItemImage.item("btn_login.png", "btn_sel_login.png", this, "selLogin");
		btn_login.setPosition(CGPoint.ccp(pop_bg.getContentSize().width / 2.0f, pop_bg.getContentSize().height / 6.0f));

		CCMenu menu = CCMenu.menu(btn_close, btn_login);
		menu.setPosition(CGPoint.zero());

		pop_bg.addChild(menu);
		// create entry widget
		createTextField();
	}
	
	public void selClose(Object sender)
	{
		// Close does nothing while the field is empty; with a name it removes the popup and field
		// and sends the warning.
		if (!nameField.getText().toString().equals(""))
		{
			removeTextField();
			GroundView.groundView.handleMessage(Global.WARNINGLOGIN);
		}
	}
	
	public void selLogin(Object sender)
	{
		if (!nameField.getText().toString().equals(""))
		{	
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("login_key", nameField.getText().toString());
			edit.commit();
			
			// countTimer is then called about every 1.0 s.
			this.schedule("countTimer", 1.0f);
		}
		else
		{
			btn_close.setIsEnabled(false);
			GroundView.groundView.handleMessage(Global.WARNINGLOGIN);
		}
	}
	
	public void countTimer(float dt)
	{
		timer--;
		// Close stays disabled during the countdown so the popup cannot be dismissed midway.
		btn_close.setIsEnabled(false);
		// The timer goes 3, 2, 1, 0, so the third tick, about 3 s after login, triggers the
		// welcome.
		if (timer <= 0)
		{
			btn_close.setIsEnabled(true);
			removeTextField();
			GroundView.groundView.handleMessage(Global.WELCOMELOGIN);
		}
	}
	private void removeTextField()
	{
		// The EditText lives outside the cocos node tree, so removing the layer leaves it on
		// screen and it is removed separately below.
		this.removeFromParentAndCleanup(true);
		final ZombieFarm3 activity = (ZombieFarm3)CCDirector.sharedDirector().getActivity();
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
				// Android views may only be changed on the UI thread, hence the posted Runnable.
				ViewGroup layout = (ViewGroup)nameField.getParent();
				layout.removeView(nameField);
			}
		});
	}
	
	private void createTextField()
	{
		final ZombieFarm3 activity = (ZombieFarm3) CCDirector.sharedDirector().getActivity();
		final CGSize winsize = CCDirector.sharedDirector().winSize();
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				nameField = new EditText(activity);
				nameField.setBackgroundColor(Color.WHITE);
				nameField.setHint("Your Name Here.");
				if(!pref.contains("login_key") )
				{
					nameField.setText("");
				}
				else
				{
					nameField.setText(pref.getString("login_key", ""));
				}
				nameField.setCompoundDrawablePadding(8);
				nameField.setSingleLine();
				nameField.setEms(15);

				// In a 1024x768 window the field is 150x30 centred at (512, 384), giving margins
				// of 437 horizontally and 369 vertically.
				CGSize size = CGSize.make(150 * winsize.width / 1024, 30 * winsize.height / 768);
				CGPoint pos = CGPoint.make(winsize.width / 2.0f, winsize.height / 2.0f);

				FrameLayout rootView = activity.getLayout();

				ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams((int) size.width, (int) size.height);

				// The left and top margins place the field; the right and bottom margins repeat
				// the same values.
				marginParams.setMargins((int) (pos.x - size.width / 2), (int) (pos.y - size.height / 2), (int) (pos.x - size.width
						/ 2), (int) (pos.y - size.height / 2));

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(marginParams);

				rootView.addView(nameField, params);

			}
		});
		
	}

}
