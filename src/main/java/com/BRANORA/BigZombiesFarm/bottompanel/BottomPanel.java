/*
 * Builds the in-game heads-up layer: corner buttons for shop, settings, invasion and add, a level
 * number, a coin count and a level progress bar, all refreshed from the static counters in Global
 * by a scheduled update. Each update checks whether the level's coin threshold has been met; on
 * level-up it plays a sound, fires a one-shot particle burst and, when objects unlock at the new
 * level, reveals them one per second on a board that then removes itself. A second countdown,
 * ticked once a second, gates the invasion button; it is saved when the app goes to the background
 * and caught up when it returns. Touches on the child tagged tag_bottom_panel_show drag the layer
 * vertically between two stored points, and button actions hide it with an eased move.
 */
package com.BRANORA.BigZombiesFarm.bottompanel;

import android.os.Bundle;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopProgressBar;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.zombieview.LevelItem;
import com.BRANORA.BigZombiesFarm.scene.zombieview.ZombieView;
import com.applovin.adview.AppLovinInterstitialAd;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4F;

public class BottomPanel extends CCLayer implements BottomBackDelegate{
	private static final int tag_bottom_panel_bg		= 100;
	private static final int tagProgressBar = 100;
	private static final int tag_bottom_panel_show		= 101;
	private static final int tag_bottom_panel_item		= 102;
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID"; 
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	/**
	 * Message codes passed to GroundView.groundView.handleMessage; this class sends the SHOP,
	 * SETTING, ADD and DRAG_STARTED codes.
	 */
	public  final static int BOTTOM_SEL_SHOP			= 10008;
	public  final static int BOTTOM_SEL_SETTING			= 10009;
	public  final static int BOTTOM_SEL_FRIEND			= 10010;
	public  final static int BOTTOM_SEL_ADD				= 10011;
	public  final static int BOTTOM_DRAG_STARTED		= 10012;
	
	public  final static int SHOP_SEL_OBJECT_MOVE		= 10007;
	public  final static int SHOP_EXTRA_OBJECT_MOVE		= 10013;
	public	final static int CROP_ADD					= 10014;
	/**
	 * Invasion cooldown in seconds (86400, one day), since tick removes one unit per second.
	 */
	public  final static int INVADE_TIME_LIMIT			= 24 * 60 * 60;

	/**
	 * Drag direction: -1 means no move since the touch began, 0 means the last move went up or
	 * stayed level, and 1 means it went down.
	 */
	private int m_nDir;
	
	private CGPoint m_ptClickStarted	= CGPoint.zero();
	private CGPoint m_ptOrgMyPoint		= CGPoint.zero();
	
	/**
	 * Lower and upper y limits for dragging, and the targets of the hide and show slides.
	 */
	private CGPoint m_ptBelow			= CGPoint.zero();
	private CGPoint m_ptAbove			= CGPoint.zero();
	/**
	 * Set by ccTouchesBegan; the move and end handlers act only while it is true.
	 */
	private boolean m_bClickedThumb;
	/**
	 * Fixed 1024x768 layout size used to place labels, the board and the particle emitter.
	 */
	private CGSize screenSize = CGSize.make(1024, 768);
	/**
	 * Ids of the objects that unlock at the level just reached; checkEnableItem fills it and
	 * callback reads it in order.
	 */
	private ArrayList<Integer> itemArr = new ArrayList<Integer>();

	private CGPoint m_ptBefore			= CGPoint.zero();
	private int timer;
	private CCBitmapFontAtlas levelNum;
	/**
	 * Index of the last item placed on the level board; callback sets it to -1 once every item has
	 * been shown.
	 */
	private int counter = 0;
	private CCBitmapFontAtlas label;
	private CCSprite board;
	private int price;
	private int score;
	private CCBitmapFontAtlas priceLabel;
	/**
	 * Seconds left before an invasion is allowed; at zero or below the button works.
	 */
	private int m_nCurTime;
	/**
	 * Blocks repeat shop presses until onAnimationEnded clears it.
	 */
	private boolean bPress;
	
	public BottomPanel()
	{
		setIsTouchEnabled(true);
		price = 0;
		score = 0;
				
		setPosition(VisibleRect.center());
		
		CCMenu menu = CCMenu.menu();

		CCMenuItemImage item = CCMenuItemImage.item("bottom_panel_shop.png", "bottom_panel_shop.png", this,"onClickShop");	
		item.setScaleX(0.8f);
		item.setScaleY(0.8f);
		item.setPosition(CGPoint.ccp(50, 50));
		menu.addChild(item);

		item = CCMenuItemImage.item("bottom_panel_setting.png", "bottom_panel_setting.png", this,"onClickSetting");
		item.setScaleX(0.6f);
		item.setScaleY(0.6f);
		item.setPosition(CGPoint.ccp(50, 710));
		menu.addChild(item);

		item = CCMenuItemImage.item("btn_invade.png", "btn_invade.png", this,"onInvadeClicked");
		item.setScaleX(0.8f);
		item.setScaleY(0.8f);
		item.setPosition(CGPoint.ccp(970, 50));
		menu.addChild(item);
		
		// Set before the label is built, because getInvadeTimeString reads it.
		m_nCurTime = INVADE_TIME_LIMIT;
		timeLabel = CCBitmapFontAtlas.bitmapFontAtlas(getInvadeTimeString(), "machine_item.fnt");
		// The label sits above the invade button at x 970 and y 50 / 2 * 3 = 75.
		timeLabel.setPosition(CGPoint.ccp(item.getPosition().x, item.getPosition().y/2*3));
		timeLabel.setScale(0.3f);
		addChild(timeLabel, 1000);

		item = CCMenuItemImage.item("bottom_panel_add.png", "bottom_panel_add.png", this,"onClickAdd");
		item.setScaleX(0.6f);
		item.setScaleY(0.6f);
		item.setPosition(CGPoint.ccp(980, 710));
		menu.addChild(item);

		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		
		addChild(menu);
		
		 levelNum = CCBitmapFontAtlas.bitmapFontAtlas(" ", "machine_item.fnt");
		 levelNum.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		 levelNum.setScale(0.6f);
		 levelNum.setPosition(CGPoint.ccp(screenSize.width*0.39f, screenSize.height*0.9f));
		 addChild(levelNum);
		 

		 makeProgressBar();

		 label = CCBitmapFontAtlas.bitmapFontAtlas("coin:", "machine_item.fnt");

		 label.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		 label.setScale(0.6f);
		 label.setPosition(CGPoint.ccp(screenSize.width*0.8f, screenSize.height*0.9f));
		 addChild(label);
		  
		 priceLabel = CCBitmapFontAtlas.bitmapFontAtlas(" ", "machine_item.fnt");
		 priceLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		 priceLabel.setScale(0.5f);
		 priceLabel.setPosition(CGPoint.ccp(screenSize.width*0.88f, screenSize.height*0.9f));
		 addChild(priceLabel);
		 m_bClickedThumb = false;
		 schedule("tick", 1.0f);
	}

	@Override
	public void didFinishedInvade() {
		Setting setting = Setting.sharedSetting();
		if (setting.musicEnabled)
			SoundManager.sharedManager().playBGM(
				SoundManager.MusicInfo.MenuBgMusic);
		
		m_nCurTime = INVADE_TIME_LIMIT;
		schedule("tick", 1.0f);
	}
	public void onDidEnterForeground() {
		loadTime("invade.plist");
	}
	private void loadTime(String szFileName) {
		Bundle dict = Global.loadfromFile(szFileName);
		
		// The saved remaining seconds are restored first, so the elapsed catch-up below counts
		// down from them.
		if (dict.containsKey("timeCur")) {
			m_nCurTime = dict.getInt("timeCur");
		}
		if (dict.containsKey("lastTime")) {
			int lastTime = dict.getInt("lastTime");
			int elapsedMs = GroundView.GetTickCount() - lastTime;
			// catch up on the seconds that passed while in background
			int time = elapsedMs / 1000;
			// The value is clamped to 0..INVADE_TIME_LIMIT, so a backward clock adds no ticks and
			// a long absence runs at most one day of ticks. For example, 5500 ms elapsed gives 5
			// ticks in the loop.
			if (time < 0)
				time = 0;
			if (time > INVADE_TIME_LIMIT)
				time = INVADE_TIME_LIMIT;
			for (int i = 0; i < time; i++)
				tick(0f);
			// One more tick refreshes the label, or shows Ready, from the caught-up value; it also
			// decrements the count once more.
			tick(0f);
		}
	}
	public void onEnteredBackground() {
		saveTime("invade.plist");
	}
	private void saveTime(String szFileName) {
		
		// The existing bundle is reused so other keys in the file are kept; a new one is created
		// only when loading returns null.
		Bundle data = Global.loadfromFile(szFileName);
		if (data == null)
		{
			data = new Bundle();
		}
		// Timestamp compared against GroundView.GetTickCount in loadTime to measure the time spent
		// in the background.
		data.putInt("lastTime", GroundView.GetTickCount());
		data.putInt("timeCur", m_nCurTime);
		Global.saveBundleToFile(data, szFileName);
	}
	private CCBitmapFontAtlas timeLabel;

	/**
	 * At zero or below it shows Ready and stops its own schedule; otherwise it shows the remaining
	 * time. The decrement runs in both branches.
	 */
	public void tick(float dt) {
		if (m_nCurTime <= 0) {
			timeLabel.setString("Ready");
			unschedule("tick");
		}
		else {
			timeLabel.setString(getInvadeTimeString());
		}
		m_nCurTime--;
	}
	/**
	 * Six digits hhmmss with no separators. For example, 3725 gives "010205", 125 gives "000205",
	 * 45 gives "000045" and the full 86400 gives "240000".
	 */
	public String getInvadeTimeString() {
	
		if (m_nCurTime >= 60*60) {
	    	return String.format("%02d%02d%02d", m_nCurTime/3600, (m_nCurTime / 60) % 60, m_nCurTime % 60);
		}
		else if (m_nCurTime >= 60) {	    	
	    	return String.format("00%02d%02d", m_nCurTime/60, m_nCurTime % 60);
		}
		else {
	    	return String.format("0000%02d", m_nCurTime);
		}
	}
	
	private void makeProgressBar()
	{
		ShopProgressBar  sv = new ShopProgressBar();
		// The tag lets update find the bar again; the initial 1000/300 score is replaced on the
		// first update.
		addChild(sv, 0, tagProgressBar);
		sv.setScore(1000, 300);
		schedule("update");
	}
	public void update(float delta)
	{
		checkLevel();
		levelNum.setString(String.format("%d", Global.m_nCurLevel));

		int nTotalScore = getTotalScore(Global.m_nCurLevel);

    	ShopProgressBar sv = (ShopProgressBar)getChildByTag(tagProgressBar);
    	if (sv != null) {
    		sv.setScore(nTotalScore, Global.m_nLevelCoin);
    	}
		priceLabel.setString(String.format("%d", Global.m_nCoin));
	}
	private void checkLevel() {
		
		if (Global.m_nCurLevel == 1) {
			if (Global.m_nLevelCoin >= getTotalScore(Global.m_nCurLevel)) {
				Global.m_nCurLevel++;
				Global.m_nLevelCoin = 0;
				checkEnableItem();
			}
		}
		else {
			if (Global.m_nLevelCoin >= getTotalScore(Global.m_nCurLevel)) {
				Global.m_nCurLevel++;
				Global.m_nLevelCoin = 0;
				checkEnableItem();
			}			
		}
	}
	
	/**
	 * Scheduled by checkEnableItem; it unschedules itself first so it runs once. The emitter
	 * removes itself when its particles finish.
	 */
	public void initParticle(float dt)
	{
		unschedule("initParticle");
		CCParticleSystem emitter = new CCQuadParticleSystem(65);
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("stars.png"));
    	emitter.setAutoRemoveOnFinish(true);
		this.addChild(emitter,100000);

		emitter.setPosition(CGPoint.ccp(screenSize.width/2, screenSize.height/2));

		// radial
		emitter.setEmitterMode(CCParticleSystem.kCCParticleModeRadius);

		// radius mode
		emitter.setLife(1.5f);
		emitter.setLifeVar(1.5f);
		// radius mode: start and end radius in pixels
		emitter.setStartRadius(10);
		emitter.setEndRadius(390);
		// radius mode: degrees per second
		emitter.setRotatePerSecond(10);
		emitter.setRotatePerSecondVar(40);
	
		// color of particles
		emitter.setStartColor(new ccColor4F(0.95f, 0.9f, 0.3f, 1));
		emitter.setEndColor(  new ccColor4F(0.95f, 0.9f, 0.3f, 0));
	}
	
	/**
	 * Plays the level-complete sound if sound is enabled, queues the particle burst and gathers
	 * the newly unlocked objects.
	 */
	private void checkEnableItem() {
		// play level complete sound.
		if (Setting.sharedSetting().soundEnabled)
			SoundManager.sharedManager().playEffect(
				SoundManager.SoundInfo.LEVELCOMPLETESOUND.ordinal());
		
		schedule("initParticle");
		// collect the items unlocked at the new level
		itemArr.clear();
		
		// Scans object ids 0 to 43 through GameDirector.getObjInfo, keeping those whose
		// unlockLevel equals the new level.
		for (int i = 0; i < 44; i++) {
			int enableLevel = GameDirector.getObjInfo(i).unlockLevel;

			if (enableLevel == Global.m_nCurLevel)
				itemArr.add(i);
		}
		if (itemArr.size() != 0)
		{
			levelCompleteAndShowNewLevelItem();
		}
	}
	private void levelCompleteAndShowNewLevelItem() {
		// make board
		board = CCSprite.sprite("board.png");
	
		board.setPosition(CGPoint.ccp(screenSize.width/2, screenSize.height/2));

		addChild(board, 0, tag_bottom_panel_item);
		// add item to board
		LevelItem item = new LevelItem(itemArr.get(0));
		item.setPosition(CGPoint.ccp(-60, 300));
		board.addChild(item, 100, tag_bottom_panel_item);
		CCDelayTime delay = CCDelayTime.action(1);
		CCCallFuncN 		callbackAction = CCCallFuncN.action(this, "callback");
		
		CCSequence seq = CCSequence.actions(delay, callbackAction);
		counter = 0;
		item.runAction(seq);
		// An AppLovin interstitial is shown each time the board opens.
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
	}

	/**
	 * Lays the items out in rows of three, 230 apart horizontally and 270 apart vertically.
	 * Counter 1 gives (170, 300), 2 gives (400, 300) and 3 gives (-60, 30). After the last item,
	 * the board is removed one second later.
	 */
	public void callback(Object sender)
	{
		counter++;
		if (counter < itemArr.size()) {
			LevelItem item = new LevelItem(itemArr.get(counter));
			item.setPosition(CGPoint.ccp(counter % 3*230 - 60, 300 -counter/3*270));
			board.addChild(item, 100, tag_bottom_panel_item);
			CCDelayTime delay = CCDelayTime.action(1);
			CCCallFuncN 		callbackAction = CCCallFuncN.action(this, "callback");
			
			CCSequence seq = CCSequence.actions(delay, callbackAction);
			item.runAction(seq);
		}
		else {
			counter = -1;
			CCDelayTime delay1 = CCDelayTime.action(1);
			board.runAction(CCSequence.actions(delay1,
					CCCallFunc.action(this, "removeBoard")));
		}		
	}
		
	/**
	 * Ends the board's pending actions before detaching it so no queued callback fires on a
	 * removed node.
	 */
	public void removeBoard() {
		
		board.stopAllActions();
		board.removeFromParentAndCleanup(true);
	}
	int getTotalScore(int level)
	{
		int totalScore;
		switch (level) {
		case 1:
			totalScore = 1000;
			break;
		case 2:
			totalScore = 1100;
			break;
		case 3:
			totalScore = 1200;
			break;
		case 4:
			totalScore = 1300;
			break;
		case 5:
			totalScore = 1400;
			break;
		case 6:
			totalScore = 1500;
			break;
		case 7:
			totalScore = 1600;
			break;
		case 8:
			totalScore = 1700;
			break;
		case 9:
			totalScore = 1800;
			break;
		case 10:
			totalScore = 1900;
			break;
		case 11:
			totalScore = 2000;
			break;
		case 12:
			totalScore = 1000;
			break;
		case 13:
			totalScore = 1000;
			break;
		case 14:
			totalScore = 100;
			break;
		default:
			totalScore = 200;
			break;
		}
		return totalScore;
	}
	@Override
	public void onEnter() {
		// While on stage the update runs every 0.1 s; onExit stops it.
		schedule("update", 0.1f);
		super.onEnter();
	}
	@Override
	public void onExit() {
		super.onExit();
		unschedule("update");
	}
	//+ Touch Dispatcher
	@Override
	public void registerWithTouchDispatcher() {
		// Registered at Global.DIALOG_ORDER priority; false means touches are not swallowed, so
		// other handlers still receive them.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.DIALOG_ORDER, false);
	}
	
	private void onShowHide()
	{
		if (isShowState())
		{
			setShowState(false);
		}
		else
		{
			setShowState(true);
		}
	}
	
	public void onAnimationEnded()
	{
		bPress = false;
		// ReverseY
		CCSprite show = (CCSprite)getChildByTag(tag_bottom_panel_show);
		if (show == null)
			return;
		
		if (isShowState())
		{
			show.setFlipY(false);
		}
		else
		{
			show.setFlipY(true);
		}
	}
	
	public boolean isShowState()
	{
		// The panel counts as shown whenever it sits above the lower rest point.
		return (getPosition().y > m_ptBelow.y);
	}
	public void setShowState(boolean bShow)
	{
		setShowState(bShow, true);
	}
	private void setShowState(boolean bShow, boolean bAnimate)
	{
		if (bAnimate)
		{
			// Cancels any running slide so two moves never fight over the position.
			stopAllActions();
			CCMoveTo move;
			if (bShow)
			{
				move = CCMoveTo.action(0.3f, m_ptAbove);
			}
			else
			{
				move = CCMoveTo.action(0.3f, m_ptBelow);
			}
			// Eases the move out at rate 3 over 0.3 s, then calls onAnimationEnded.
			CCEaseOut move_ease = CCEaseOut.action(move.copy(), 3.0f); 
			
			CCSequence seq2 = CCSequence.actions(move_ease,
												 CCCallFunc.action(this, "onAnimationEnded"));
			runAction(seq2);	
		}
		else
		{
			if (bShow)
			{
				setPosition(m_ptAbove);
			}
			else
			{
				setPosition(m_ptBelow);
			}
			
			// The immediate path calls onAnimationEnded directly, so the flip and bPress update
			// just as they do after an animation.
			onAnimationEnded();
		}
	}
	public void onClickSetting(Object sender)
	{
		GroundView.groundView.handleMessage(BOTTOM_SEL_SETTING);
		setShowState(false);
	}
	
	public void onClickShop(Object sender)
	{
		// The flag is set after the hide slide starts and is cleared when it ends, so repeated
		// taps send only one shop request.
		if (!bPress) {
			GroundView.groundView.handleMessage(BOTTOM_SEL_SHOP);
			setShowState(false);
			bPress = true;
		}
	}
	public void onInvadeClicked(Object object) {
		// Only opens the invasion view once the countdown has run out. The view is added above the
		// panel's other children with this panel as its delegate.
		if (m_nCurTime <= 0) {
			ZombieView zombieView = new ZombieView(); 
			zombieView.setPosition(VisibleRect.center());

			zombieView.bottomDelegate = this;
			addChild(zombieView, 200);
		}
	}

	public void onClickAdd(Object sender)
	{
		GroundView.groundView.handleMessage(BOTTOM_SEL_ADD);
		setShowState(false);
	}
	//- Touch Dispatcher
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Claims the touch only when it lands inside the thumb sprite; with no such child the zero
		// rectangle matches nothing.
		CGPoint touchLocation = convertTouchToNodeSpace(event);
		CGRect rc = null;
		CCSprite show = (CCSprite)getChildByTag(tag_bottom_panel_show);
		if (show != null)
		{
			rc = show.getBoundingBox();
		}
		else
		{
			rc = CGRect.getZero();
		}
		m_bClickedThumb = CGRect.containsPoint(rc, touchLocation);
		
		if (m_bClickedThumb)
		{
			// The start point and the panel's own position are saved in parent space so moves can
			// offset from them.
			m_ptClickStarted = getParent().convertTouchToNodeSpace(event);
			m_ptOrgMyPoint = getPosition();
			// A value of -1 marks that no move has happened yet; ccTouchesEnded uses it to tell a
			// tap from a drag.
			m_nDir = -1;
			m_ptBefore = m_ptClickStarted;
			GroundView.groundView.handleMessage(BOTTOM_DRAG_STARTED);
		}
		return m_bClickedThumb;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (m_bClickedThumb)
		{
			// Move Triggle
			CGPoint touchLocation = getParent().convertTouchToNodeSpace(event); 
			
			CGPoint pos = m_ptClickStarted;
			// Only the vertical offset is applied; x stays where the panel already is.
			CGPoint delta = CGPoint.ccpSub(touchLocation, m_ptClickStarted);
			
			pos.x = getPosition().x;
			pos.y = m_ptOrgMyPoint.y + delta.y;
			
			// Keeps the panel between the lower and upper points, updating the thumb flip when it
			// hits either end.
			if (pos.y < m_ptBelow.y)
			{
				pos.y = m_ptBelow.y;
				onAnimationEnded();
			}
			
			if (pos.y > m_ptAbove.y)
			{
				pos.y = m_ptAbove.y;
				
				onAnimationEnded();
			}
			
			setPosition(pos);
			
			// Direction detection
			CGPoint pMove = CGPoint.ccpSub(touchLocation, m_ptBefore);
			m_ptBefore = touchLocation;

			if (pMove.y >= 0)
				m_nDir = 0;
			else
				m_nDir = 1;

			return super.ccTouchesMoved(event);
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled touch follows the same path as a released one.
		return ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (m_bClickedThumb)
		{
			// A tap with no move returns without snapping.
			if (m_nDir < 0)
				return false;
			
			// Releasing within 35 units of the lower point snaps the panel down at once, without
			// animation.
			if (Math.abs(getPosition().y - m_ptBelow.y) < 35.0f)
			{
				setShowState(false, false);
			}
			return super.ccTouchesEnded(event);
		}
		
		return false;
	}
}
