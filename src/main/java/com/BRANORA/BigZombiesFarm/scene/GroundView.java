/*
 * Runs the scrollable, zoomable farm ground: a CCScrollView over a 4000 by 2400 container of four
 * background tiles, whose game objects come from the shared ObjectManager. handleMessage routes
 * integer codes from the bottom panel and other views to dialogs, toasts and shop purchases, and
 * handlers read any Bundle payload through obj_. Touches follow one cycle: ccTouchesBegan selects
 * the object under one finger and schedules a 0.6 s long click that enters STATE_MOVING with a
 * flip menu, and ccTouchesMoved drags and tints it. ccTouchesEnded then commits the drop, reverts
 * it or, for a plain tap, bounces the object and afterwards opens its product view or alert
 * through m_selectedObject2. Plain deliveries link doInstructionPlain, which stores the pending
 * m_cost, to getPlainGiftCoin, which pays it, and onEnteredBackground and onEnteredForeground
 * carry that cost across app pauses in SharedPreferences.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.PosUtil;
import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.productview.FarmProductView;
import com.BRANORA.BigZombiesFarm.productview.FruitProductView;
import com.BRANORA.BigZombiesFarm.productview.MachineProductView;
import com.BRANORA.BigZombiesFarm.productview.StockFarmProductView;
import com.BRANORA.BigZombiesFarm.productview.barnview.BarnAlertLayer;
import com.BRANORA.BigZombiesFarm.productview.orderview.OrderViewLayer;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopView;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Animal;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Barn;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FruitField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Machine;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.OrderObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.PlainObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Silo;
import com.BRANORA.BigZombiesFarm.scene.gameobject.StockFarm;
import com.BRANORA.nodes.CCScrollView;
import com.BRANORA.nodes.CCScrollViewDelegate;

import java.util.ArrayList;
import java.util.Timer;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintBy;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4F;

public class GroundView extends CCScrollView implements CCScrollViewDelegate, OrderViewLayer.OrderViewLayerDelegate {	
	/**
	 * Fixed 1024 by 768 reference size, used only to place toast labels at half width and a fifth
	 * of the height, e.g. (512, 153.6).
	 */
	private final CGSize winSize = CGSize.make(1024.0f, 768.0f);

	private ObjectManager m_objectManager;
	private BottomPanel m_bottomPanel; 
	private BarnAlertLayer m_barnView;
	private SiloAlertLayer m_siloView;
	private ShopView m_shopView;
	private OrderViewLayer m_orderView;
	private PlainObject plain;
	private CCSprite  m_flipButton;
	private Timer timer;	
	
	/**
	 * Read when the instance is created, so the director's activity must already be a ZombieFarm3;
	 * the shared editor only persists values when commit is called, as the constructor and
	 * onEnteredBackground do.
	 */
	private SharedPreferences pref = ((ZombieFarm3) CCDirector.sharedDirector().getActivity()).getPref();
	private SharedPreferences.Editor edit = pref.edit();
	
	/**
	 * m_selectedObject is the object of the current gesture; releaseSelMode hands it to
	 * m_selectedObject2, which the delayed onSelectObjectScalingObjectEnded reads after the click
	 * bounce and which the next touch deselects.
	 */
	private GameObject       m_selectedObject, m_selectedObject2;		// currently selected item
	/**
	 * Container-space start of the touch, the base of the drag delta in ccTouchesMoved.
	 */
	private CGPoint          m_startTouchPoint = CGPoint.zero();
	/**
	 * Device-space origin of the object when dragging started, recorded by startMoving.
	 */
	private CGPoint          m_startObjectPoint = CGPoint.zero();
	/**
	 * Frame of the dragged object at the start, used to revert an invalid drop; an origin x below
	 * zero marks an object taken from the shop, and ccTouchesBegan resets the origin to zero for
	 * every ordinary touch.
	 */
	private CGRect           m_startObjectRect = CGRect.getZero();
	
	/**
	 * Static handle to the most recently constructed instance, assigned in the constructor.
	 */
	public static GroundView groundView;
	/**
	 * Animal node touched inside a stock farm on the last single click, handed to
	 * StockFarmProductView; null otherwise.
	 */
	private Animal           m_lastAnimal;
	/**
	 * Stock farm that isFoulPosition last found under a dragged animal during the current gesture;
	 * cleared at each single-finger touch start.
	 */
	private GameObject       m_lastStockFarm;
	
	
	/**
	 * Values of m_nGameState; STATE_MOVING is entered by the long click and left by
	 * releaseSelMode.
	 */
	public final int STATE_NONE = 0;
	public final int STATE_SELECT_OBJECT = 1;
	public final int STATE_MOVING = 2;
	
	private int     m_time;
	private int     m_nGameState;
	/**
	 * True while a click bounce runs; it makes ccTouchesEnded skip the single-click handling and
	 * onButtonLongCliking skip a second bounce.
	 */
	private boolean m_isObjectScaleAnimationing;
	/**
	 * Set at touch start from each dialog's touchedJustNow; while any is true, ccTouchesMoved and
	 * ccTouchesEnded leave the gesture to that dialog.
	 */
	private boolean m_isShopViewTouched;
	private boolean m_isBarnViewTouched;
	private boolean m_isSiloViewTouched;
	private boolean m_isOrderViewTouched;
	
	/**
	 * Target point and object for onBackOriginPos, which runs after the revert animation of an
	 * invalid drop has finished.
	 */
	private CGPoint         m_ptForAction = CGPoint.zero(), m_ptTouched = CGPoint.zero();
	private GameObject      m_objForAction;
	/**
	 * Info of the object last chosen in the shop; its price is charged on pick-up and refunded
	 * when the drop is invalid.
	 */
	private GameDirector.OBJECT_INFO   _info = new GameDirector.OBJECT_INFO();
	
	private CCLayer         m_parent;
	/**
	 * Zoom restored when a gesture ends at or below minScale_.
	 */
	private float           m_iniScale;
	private float           m_marginBoundary;

	
	private com.BRANORA.BigZombiesFarm.characters.Character chara;
	/**
	 * Start point of the story character's next walk; each drop moves it to where the character
	 * was last sent.
	 */
	private CGPoint     characFirstPos = CGPoint.zero(), characSecondPos = CGPoint.zero();
	private int shopID;
	private int m_cost;
	
	/**
	 * Seconds for the zoom correction that ccTouchesEnded applies at the zoom limits.
	 */
	private final float OFFSET_ZOOM_DURATION = 0.3f;
	
	private final int PLAIN_BACK_TIME = 30;
	
	/**
	 * Tags for children of m_parent, so the flip menu, product view and long-click mark can be
	 * found and removed later; tagSelectionAnimation instead tags the gray pulse action on the
	 * selected object.
	 */
	public final int tagFlipButton = 1000;
	public final int tagSelectionAnimation = 1001;
	public final int tagAddObjectButton = 1002;
	
	
	public final int tagProductionView = 1003;
	public final int tagLongClickAnim = 1004;
	
	/**
	 * Z orders used when adding dialogs and overlays; z_chara works out to 2100, so the character
	 * added to this view draws above the object range that ends at z_obj_max.
	 */
	public final int z_ground = 0;
	public final int z_ground_dialog = 100;
	public final int z_dialog = 200;
	public final int z_topmost = 10000;
	
	public final int z_obj_max = 2000;
	
	public final int z_chara = (z_obj_max+100);
	
	/**
	 * Wraps a bare code in a Message with no obj, so it suits only handlers that do not read obj_,
	 * such as the silo and barn alerts.
	 */
	public void handleMessage(int what) {
		Message msg=new Message();
		msg.what = what;
		
		handleMessage(msg); 
	}
	
	/**
	 * Payload of the last message; onCropAdd, onExtraObjectOnShop, onAppendObjectOnShop and
	 * onAddOrderView cast it to a Bundle and read their keys from it.
	 */
	private Object obj_ = null;
	
	/**
	 * Stores msg.obj first so the chosen handler can read it; codes not listed are ignored.
	 */
	public void handleMessage(Message msg) {
		obj_ = msg.obj;
		switch (msg.what) {			// use of message request.	
		case Global.LOGINVIEW:
			onAddLoginView();
			break;
		case Global.WELCOMELOGIN:
			onAddWelcomeToast();
			break;
		case Setting.ANIMALTOAST:
			onAddAnimalToast();
			break;
		case Global.WARNINGLOGIN:
			onAddWaningLoginToast();
			break;
		case BottomPanel.SHOP_SEL_OBJECT_MOVE:
			onAppendObjectOnShop();
			break;
		case BottomPanel.BOTTOM_SEL_SHOP:
			onShopClicked();
			break;
		case BottomPanel.BOTTOM_SEL_SETTING:
			onSettingClicked();
			break;
		case BottomPanel.BOTTOM_SEL_ADD:
			onBottomAddClicked();
			break;
		case BottomPanel.BOTTOM_DRAG_STARTED:
			onBottomDragStarted();
			break;
		case BottomPanel.SHOP_EXTRA_OBJECT_MOVE:
			onExtraObjectOnShop();
			break;
		case Setting.SiloViewNotification:
			onAddSiloAlert();
			break;
		case Setting.BarnViewNotification:
			onAddBarnAlert();
			break;
		case BottomPanel.CROP_ADD:
			onCropAdd();
			break;
		case Setting.OrderViewNotification:
			onAddOrderView();
			break;
		default:
			break;
		}
		
	}
	
	private void targetMethod() {
	}
	
	/**
	 * Shown only while no non-empty login_key is stored; the label sits in the bottom panel, stays
	 * 3 s and fades over 1 s.
	 */
	private void onAddWaningLoginToast() {
		//Send toast for non-login
		if(!pref.contains("login_key") || pref.getString("login_key", "").equals("")) {	
			CCBitmapFontAtlas toastLabel = CCBitmapFontAtlas.bitmapFontAtlas("You must add your name", "machine_item.fnt");
			toastLabel.setScale(0.5f);
			toastLabel.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 0.2f));
			m_bottomPanel.addChild(toastLabel);
			
			CCDelayTime delay = CCDelayTime.action(3f);
			CCFadeOut fade = CCFadeOut.action(1.f);
			CCSequence seq = CCSequence.actions(delay, fade);
			toastLabel.runAction(seq);
		}
	}

	/**
	 * Greets the stored login_key name with the same 3 s plus 1 s toast.
	 */
	private void onAddWelcomeToast() {
		//Send toast for welcome to the logged-in user
		if(pref.contains("login_key")) {
			CCBitmapFontAtlas toastLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Welcome! %s", pref.getString("login_key", "")), "machine_item.fnt");
			toastLabel.setScale(0.5f);
			toastLabel.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 0.2f));
			m_bottomPanel.addChild(toastLabel);
			
			CCDelayTime delay = CCDelayTime.action(3f);
			CCFadeOut fade = CCFadeOut.action(1.f);
			CCSequence seq = CCSequence.actions(delay, fade);
			toastLabel.runAction(seq);
		}
	}


	/**
	 * The login layer is added beside this view at dialog depth, and any open product view is
	 * closed.
	 */
	private void onAddLoginView() {
		final LoginLayer loginLayer = new LoginLayer();
		getParent().addChild(loginLayer, z_dialog);
		loginLayer.setPosition(CGPoint.zero());
		
		onDialogAppeared();
	}


	/**
	 * Closes the shop before showing the limit toast, which stays 1 s and then fades over 1 s.
	 */
	private void onAddAnimalToast() {
		if(m_shopView.isShowingState())
			m_shopView.setShowingState(false);
		
		CCBitmapFontAtlas toastLabel = CCBitmapFontAtlas.bitmapFontAtlas("Animal count cannot exceed 5...", "machine_item.fnt");
		toastLabel.setScale(0.5f);
		toastLabel.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 0.2f));
		m_bottomPanel.addChild(toastLabel);
		
		CCDelayTime delay = CCDelayTime.action(1f);
		CCFadeOut fade = CCFadeOut.action(1.f);
		CCSequence seq = CCSequence.actions(delay, fade);
		toastLabel.runAction(seq);
	}
	
	/**
	 * Casting the millisecond clock to int keeps its low 32 bits, so the value can be negative and
	 * only differences between close calls are meaningful.
	 */
	public static int GetTickCount() {
		return (int) System.currentTimeMillis();
	} 
	/**
	 * Scheduled once per second by the constructor; advances the objects through
	 * ObjectManager.tick.
	 */
	public void tick(float dt) {
		m_objectManager.tick();
	}

	/**
	 * Registers as a targeted delegate at Global.BG_ORDER priority with swallowing on, so a touch
	 * this view claims is not passed to lower-priority delegates.
	 */
	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.BG_ORDER, true);
	}
	
	/**
	 * Builds the scene in a fixed order: the tiles, spaced 2000 apart horizontally and 1200
	 * vertically, go into a container that init makes the scroll content, ObjectManager gets that
	 * container before any object is made, createButtons creates the bottom panel before the
	 * toasts below use it, and a first launch seeds the starting objects.
	 */
	public GroundView(CCLayer parent) {
		CCSprite	spBG1 = CCSprite.sprite(strGround1);
		spBG1.setPosition(0, 1200);
		CCSprite	spBG2 = CCSprite.sprite(strGround2);
		spBG2.setPosition(2000, 1200);
		CCSprite	spBG3 = CCSprite.sprite(strGround3);
		spBG3.setPosition(0, 0);
		CCSprite	spBG4 = CCSprite.sprite(strGround4);
		spBG4.setPosition(2000, 0);
		
		CCLayer _bg = CCLayer.node();
		_bg.addChild(spBG1);
		_bg.addChild(spBG2);
		_bg.addChild(spBG3);
		_bg.addChild(spBG4);
		_bg.setAnchorPoint(0, 0);
		_bg.setPosition(1000, 600);
		
		CCLayer container = CCLayer.node();
		container.addChild(_bg);
		container.setAnchorPoint(0, 0);
		container.setPosition(0, 0);
		container.setContentSize(4000, 2400);
		
		init(VisibleRect.getVisibleRect().size, container);
		
		groundView = this;
		ObjectManager.sharedManager().setSpriteParent(container_);
		ObjectManager.sharedManager().setParent(this);
		
		// Every construction reloads the coin balance, 20000 when nothing was stored.
		Global.m_nCoin = pref.getInt("initialcoin", 20000);
		
		// intialize
		m_iniScale = 0.7f;
		// Zoom is kept between 0.7 and 2.0 and starts at 0.7, with the content shifted by (-2000,
		// -200).
		minScale_ = 0.7f;
		maxScale_ = 2.0f;
		this.setContentOffset(CGPoint.ccp(-2000, -200));
		m_marginBoundary = 50;
		
		m_parent = parent;
		
		this.setZoomScale(m_iniScale);
		
		m_selectedObject  = null;
		m_selectedObject2 = null;
		m_nGameState = STATE_NONE;
		m_isObjectScaleAnimationing = false;
		m_isShopViewTouched = false;
		m_isSiloViewTouched = false;
		m_isBarnViewTouched = false;
		
		// Scrolling stops at the content edges instead of bouncing.
		bounces = false;
		
		this.setIsTouchEnabled(true);
		this.setDelegate(this);
		
		final CGSize size = this.getContentSize();
		// PosUtil maps between container points and the logic coordinates that isFoulPosition
		// bounds to 0..119.
		PosUtil.init(size.width, size.height);
		
		// Must run before m_objectManager is used for the first-launch objects below.
		loadResource();
		
		createButtons();
		GameDirector.initProducts();

        ObjectManager.sharedManager().onDidEnterForeground();
        
		// first launch: show help and place the starting objects
		if(!pref.contains("initial")) {
			onClickHelp();
			
			
			// Runs only while the "initial" key is absent: shows help, places house, barn, farmer,
			// silo, order view and plain at fractions of the container size, saves them to
			// objects.plist and writes the key so the next launch skips this.
			GameObject newObj = m_objectManager.newObject(GameDirector.OBJ_HOUSE, container_);
			// House at (0.45 × 4000, 2400 × 8.2 / 9) = (1800, about 2186.7) in container points
			// before conversion to logic coordinates.
			CGPoint newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.45f, container_.getContentSize().height * 8.2f / 9.f));
			newObj.setPosition(newLogicPoint, true);
			newObj = m_objectManager.newObject(GameDirector.OBJ_BARN, container_);
			newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.5f, container_.getContentSize().height * 6.9f / 8.f));
			newObj.setPosition(newLogicPoint);
			newObj = m_objectManager.newObject(GameDirector.OBJ_FARMER, container_);
			newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.45f, container_.getContentSize().height * 6.8f / 8.f));
			newObj.setPosition(newLogicPoint);
			newObj = m_objectManager.newObject(GameDirector.OBJ_SILO, container_);
			newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.55f, container_.getContentSize().height * 6.9f / 8.f));
			newObj.setPosition(newLogicPoint);
			
			
			newObj = m_objectManager.newObject(GameDirector.OBJ_ORDER_VIEW, container_);
			newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.45f, container_.getContentSize().height * 6.1f / 10.f));
			newObj.setPosition(newLogicPoint);
			newObj = m_objectManager.newObject(GameDirector.OBJ_PLAIN, container_);
			newLogicPoint = PosUtil.getLogicPos(CGPoint.ccp(container_.getContentSize().width * 0.45f, container_.getContentSize().height * 5.4f / 10.f));
			newObj.setPosition(newLogicPoint);
			
			m_objectManager.saveObjects("objects.plist");
			
			edit.putString("initial", "initialObjects");
			edit.commit();
		}
		// Container point (1800, 1296) where item sprites land and the payout burst plays; it
		// matches the first-launch plain placement and is not read from the plain's current
		// position.
		plainPos = CGPoint.ccp(container_.getContentSize().width * 0.45f, container_.getContentSize().height * 5.4f / 10.f);
		
        // Lock flags load from itemlock0 upward only when the itemlock flag is stored true;
        // otherwise Global.bLockArray keeps its values.
        boolean bItemLock = pref.getBoolean("itemlock", false);
        if(bItemLock) {
	        for(int i = 0 ; i < GameDirector.OBJ_MAX_NUM ; i++) {
	        	final String key = String.format("itemlock%d", i);
	        	
	        	Global.bLockArray[i] = pref.getBoolean(key, false);
	        }
        }
		
		// Each stored count replaces its slot; a missing key keeps the slot's current value as the
		// default.
		for(int i = 0 ; i < GameDirector.ITEM.ITEM_COUNT.ordinal() ; i++) {
			String key = String.format("itemCount%d", i);
			Global.productArray[i] = pref.getInt(key, Global.productArray[i]);
		}
			
		//Send toast for welcome to the user
		if(!pref.contains("login_key")) {	
			// Inside this branch login_key is absent, so the greeting's name part is the empty
			// default.
			CCBitmapFontAtlas toastLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Welcome! %s", pref.getString("login_key", "")), "machine_item.fnt");
			toastLabel.setScale(0.5f);
			toastLabel.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 0.2f));
			m_bottomPanel.addChild(toastLabel);
			
			CCDelayTime delay = CCDelayTime.action(3f);
			CCFadeOut fade = CCFadeOut.action(1.f);
			CCSequence seq = CCSequence.actions(delay, fade);
			toastLabel.runAction(seq);
		}
		
		// Silo and barn capacities default to 700 once, and one commit persists both; barnkey is
		// compared with the barn's total in onSelectObjectScalingObjectEnded.
		if(!pref.contains("silokey")) {
			edit.putInt("silokey", 700);
		}
		if(!pref.contains("barnkey")) {
			edit.putInt("barnkey", 700);
		}
		edit.commit();
        
        schedule("tick", 1.f);
        
        //create story character
        chara = CharacterManager.sharedManager().newCharacter(0);
        // The character is added to this view, not to the container, and starts at (700, 250).
        addChild(chara, z_chara);
		characFirstPos = CGPoint.ccp(700, 250);
		chara.setPosition(characFirstPos);
		
		// -1 until an object is taken from the shop, then that object's id, kept after it is placed
		// or refunded; m_cost holds the pending plain payment.
		shopID = -1;
	}

	/**
	 * Only caches the shared ObjectManager.
	 */
	private void loadResource() {
		m_objectManager = ObjectManager.sharedManager();
	}
	/**
	 * Shop and bottom panel go into m_parent, so they stay out of the scrolled and zoomed content;
	 * the panel sits 50 below dialog depth and the shop starts hidden.
	 */
	private void createButtons() {
		
		ShopView shopView = new ShopView();
		shopView.setPosition(CGPoint.zero());
		m_parent.addChild(shopView, z_dialog);
		m_shopView = shopView;
		m_shopView.setShowingState(false, false);
		
		m_bottomPanel = new BottomPanel();
		m_parent.addChild(m_bottomPanel, z_dialog - 50);
		m_bottomPanel.setPosition(CGPoint.zero());
		
	}
	
	/**
	 * Required by CCScrollViewDelegate; scrolling and zooming need no extra handling here.
	 */
	public void scrollViewDidScroll(CCScrollView view) {
	}
	public void scrollViewDidZoom(CCScrollView view) {
		
	}
/////////////////////////////// delegate of OrderViewLayer ///////////////////////////////
	@Override
    public void doInstructionPlain(int nIdx, int nTag) {
    	// The arrays give getBoardItems room for 20 entries and take the cost through a
    	// one-element array; m_cost keeps that cost as the payment owed when the plain comes back
    	// full.
    	GameDirector.ITEM pnIds[] = new GameDirector.ITEM[20];
		int pnCounts[] = new int[20];
		int cost[] = new int[1];
		
		GameDirector.getBoardItems(nIdx, nTag, pnIds, pnCounts, cost);
    	m_cost = cost[0];
    	
        // The first item sprite, at half scale, starts 100 points above plainPos and moves onto it
        // while fading over 0.8 s.
        CCSprite spr = CCSprite.sprite(ResourceManager.getItemImageName(pnIds[0].ordinal()));
        spr.setPosition(CGPoint.ccpAdd(plainPos, CGPoint.ccp(0, 100)));
        spr.setScaleX(0.5f);
        spr.setScaleY(0.5f);
        addChild(spr, 1000);
        
        CCMoveTo pMove = CCMoveTo.action(0.8f, plainPos);
        CCFadeOut pFadeOut = CCFadeOut.action(0.8f);
        
        ArrayList<Integer> pArr = new ArrayList<Integer>();
        pArr.add(nIdx);
        pArr.add(nTag);
        
        // Index and tag travel to callback as the extra argument, so each step can fetch the same
        // board list again.
        CCCallFuncND pCallback = CCCallFuncND.action(this, "callback", pArr);
        CCSpawn pSpawn = CCSpawn.actions(pMove, pFadeOut, pCallback);
        
        // Inside the spawn the callback fires as the move starts; counter -1 makes that first call
        // take index 0, and each item sprite after it calls back when its sequence ends.
        this.counter = -1;
        spr.runAction(pSpawn);
        
        // If a plain exists, it is raised and set going toward the container's right edge,
        // starting from where it stands.
        if(ObjectManager.sharedManager().getPlain() != null) {
        	plain = ObjectManager.sharedManager().getPlain();
        	plain.setZOrder(1000);
        	CGPoint zeropos = plain.getPosition();
        	plain.setState(PlainObject.PLAIN_GOING, CGPoint.ccp(container_.getContentSize().width, 0.f), zeropos);
        }
    }
    
    /**
     * Index of the next board item in the delivery chain; -1 when no chain runs.
     */
    private int counter = -1;
    /**
     * Each call advances counter, fetches the board list again and, while counter is below the
     * item count, animates that item with a sequence ending in another call; e.g. with 3 items the
     * calls at counters 0, 1 and 2 animate items and the call at 3 resets counter to -1.
     */
    public void callback(Object sender, Object extra) {
    	counter++;
    	int nIdx, nTag;
    	
    	GameDirector.ITEM pnIds[] = new GameDirector.ITEM[20];
		int pnCounts[] = new int[20];
		int cost[] = new int[1];
		@SuppressWarnings("unchecked")
		ArrayList<Integer> pArr = (ArrayList<Integer>)extra;
    	nIdx = pArr.get(0);
    	nTag = pArr.get(1);
    	
		int idCount = GameDirector.getBoardItems(nIdx, nTag, pnIds, pnCounts, cost);
    	m_cost = cost[0];
    	if(counter < idCount) {
	        CCSprite spr = CCSprite.sprite(ResourceManager.getItemImageName(pnIds[counter].ordinal()));
	        spr.setPosition(CGPoint.ccpAdd(plainPos, CGPoint.ccp(0, 100)));
	        spr.setScaleX(0.5f);
	        spr.setScaleY(0.5f);
	        addChild(spr, 1000);
	        
	        CCMoveTo pMove = CCMoveTo.action(0.8f, plainPos);
	        CCFadeOut pFadeOut = CCFadeOut.action(0.8f);
	        CCCallFuncND pCallback = CCCallFuncND.action(this, "callback", extra);
	        CCSequence pSeq = CCSequence.actions(pMove, pFadeOut, pCallback);
	        
	        spr.runAction(pSeq);
    	}
    	else counter = -1;
    }
////////////////////////////////////////////////////////////////////////////
	private void onAddSiloAlert() {
		// Each notification builds a new alert beside this view; the field keeps the latest one
		// for the touchedJustNow check in ccTouchesBegan.
		final SiloAlertLayer siloView = new SiloAlertLayer();
		siloView.setPosition(CGPoint.zero());
		getParent().addChild(siloView, z_dialog);
		m_siloView = siloView;
	}

	private void onAddBarnAlert() {
		// Same as the silo alert, for the barn.
		final BarnAlertLayer barnView = new BarnAlertLayer();
		barnView.setPosition(CGPoint.zero());
		getParent().addChild(barnView, z_dialog);
		m_barnView = barnView;
	}

	/**
	 * Reads "cropkey" from the Bundle in obj_, ends any selection, closes the shop and opens a
	 * centered CropBuyView for that crop.
	 */
	private void onCropAdd() {
		Bundle dic = (Bundle)obj_;
		int cropID = dic.getInt("cropkey");
		
		releaseSelMode();
		GameDirector.ITEM_INFO info = GameDirector.getItemInfo(cropID);
		if(m_shopView.isShowingState())
			m_shopView.setShowingState(false);
		
		CropBuyView cropView = new CropBuyView(info, cropID);
		cropView.setPosition(VisibleRect.center());
		m_parent.addChild(cropView, z_dialog);
		
		onDialogAppeared();
	}
	
	/**
	 * Reads "Selected" from the Bundle in obj_, keeps its info in _info and opens a centered
	 * ExtraView for it.
	 */
	private void onExtraObjectOnShop() {
		Bundle dic = (Bundle)obj_;
        int id = dic.getInt("Selected");

        releaseSelMode();
		_info = GameDirector.getObjInfo(id);
		
		if(m_shopView.isShowingState())
			m_shopView.setShowingState(false);
		
		ExtraView extraView = new ExtraView(_info);
		extraView.setPosition(VisibleRect.center());
		m_parent.addChild(extraView, z_dialog);
		
		onDialogAppeared();
	}
	
	/**
	 * Shop purchase: the chosen id becomes shopID even when coins fall short, but the object is
	 * only created, paid for and attached to the finger when Global.m_nCoin covers the price.
	 */
	private void onAppendObjectOnShop() {
		Bundle dic = (Bundle)obj_;
        final int id = dic.getInt("Selected");
		shopID = id;
        _info = GameDirector.getObjInfo(id);
        
        if(Global.m_nCoin >= _info.price) {        	
        	// deactive shopview
			m_shopView.setShowingState(false);
        	
			// relaese all before
        	releaseSelMode();
        	
            final GameObject newEntry = m_objectManager.newObject(id, container_);
            // The new object starts at a negative position. ccTouchesEnded treats a start origin x
            // below zero as an object taken from the shop. An invalid drop then removes it,
            // and a valid drop reopens the shop.
            newEntry.setPos(-1000, -1000);
            
            Global.m_nCoin -= _info.price;

            m_selectedObject = newEntry;
            
            // Touch start is set to the device position of the frame origin moved right by half
            // the object's width, so the drag delta begins from there.
            m_startTouchPoint = PosUtil.getDevPos(newEntry.getFrame().origin);
            m_startTouchPoint.x += newEntry.getBoundingBox().size.width / 2.f;
            
            // make long click for the game object.
            onButtonLongCliking(0);
            
            // Records the start frame, origin x below zero, even when onButtonLongCliking found a
            // flip menu already present and skipped its own startMoving.
            startMoving(newEntry);
            
            m_isShopViewTouched = false;
            
            // clear flip menu
            CCMenu button = (CCMenu) m_parent.getChildByTag(tagFlipButton);
        	if(button != null) {
        		button.removeFromParentAndCleanup(true);
        	}
            
            // Cleared because onButtonLongCliking began a bounce; the flag would otherwise stay
            // set until that bounce ends.
            m_isObjectScaleAnimationing = false;
        }
	}

	// shopview
	public void onShopClicked() {
		// Removes any schedule under this name and shows the shop if hidden.
		unschedule("onShopClicked");
		
		if (!m_shopView.isShowingState()) {
    		m_shopView.setShowingState(true);
    		
		}
		
		onDialogAppeared();
    }
	
	/**
	 * Closes the shop and opens a centered SettingView.
	 */
	private void onSettingClicked() {
		if(m_shopView.isShowingState())
			m_shopView.setShowingState(false);
		
		SettingView settingView = new SettingView();
		settingView.setPosition(VisibleRect.center());
		m_parent.addChild(settingView, z_dialog);
		
		onDialogAppeared();
	}
	
	/**
	 * Opens BuyView on m_parent at dialog depth.
	 */
	private void onBottomAddClicked() {
		BuyView buyView = new BuyView();
		m_parent.addChild(buyView, z_dialog);
		
		onDialogAppeared();
	}

	/**
	 * Closes the product view, if any, whenever a dialog opens.
	 */
	private void onDialogAppeared() {
		// clear production view
		if(m_parent.getChildByTag(tagProductionView) != null) {
			m_parent.getChildByTag(tagProductionView).removeFromParentAndCleanup(true);
		}
	}

	/**
	 * Clears any schedule under this name, then closes the product view.
	 */
	private void onBottomDragStarted() {
		unschedule("onBottomDragStarted");
		
		onDialogAppeared();
	}
	
	/**
	 * Before backgrounding, closes the product view and ends selection so no drag or flip menu
	 * survives the pause.
	 */
	public void onEnteredBackground() {
		// Remove Production View
		if(m_parent.getChildByTag(tagProductionView) != null) {
			m_parent.getChildByTag(tagProductionView).removeFromParentAndCleanup(true);
		}
		// clear all select modes
		releaseSelMode();	
		
		// While the plain is in any state other than PLAIN_READY, the pending cost is saved as
		// "plainCost" so onEnteredForeground can set the plain to PLAIN_FULL.
		boolean bFromPlainReceive = false;
		// A missing plain counts as PLAIN_READY; e.g. a plain in PLAIN_GOING with m_cost 150
		// stores plainCost 150.
		if((ObjectManager.sharedManager().getPlain() == null ? PlainObject.PLAIN_READY : ObjectManager.sharedManager().getPlain().getPlainState()) != PlainObject.PLAIN_READY)
			bFromPlainReceive = true;
		
		if(bFromPlainReceive) {
			edit.putInt("plainCost", m_cost);
			edit.commit();
		}
		
    	m_selectedObject2 = null;
        m_bottomPanel.onEnteredBackground();
	}
	
	public void onEnteredForeground() {
		// Expects a plain to exist whenever a non-zero cost was saved. The saved cost becomes the
		// pending payment again and is cleared, so it is paid once.
		if(pref.getInt("plainCost", 0) != 0) {
			// The plain goes straight to PLAIN_FULL whatever trip it was on, so touching it next
			// pays the restored cost through getPlainGiftCoin.
			PlainObject plain = ObjectManager.sharedManager().getPlain();
			plain.setState(PlainObject.PLAIN_FULL, CGPoint.zero(), CGPoint.zero());
			m_cost = pref.getInt("plainCost", 0);
			edit.remove("plainCost");
			edit.commit();
		}
        
        m_bottomPanel.onDidEnterForeground();
	}
	
	/**
	 * Multi-finger touches go straight to the scroll view for pinch zoom; a touch on an open shop,
	 * barn, silo or order dialog is claimed but left to that dialog.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		if(event.getPointerCount() > 1)
		{
			return super.ccTouchesBegan(event);
		}
		// Cleared here, also for a drag from the shop, so that isFoulPosition can record a stock
		// farm for this gesture.
		m_lastStockFarm = null;
		// check touched point if in shopview
		m_isShopViewTouched = m_shopView == null ? false : m_shopView.touchedJustNow();
		m_isBarnViewTouched = m_barnView == null ? false : m_barnView.touchedJustNow();
		m_isSiloViewTouched = m_siloView == null ? false : m_siloView.touchedJustNow();
		m_isOrderViewTouched = m_orderView == null ? false : m_orderView.touchedJustNow();
		
		if(m_isShopViewTouched || m_isBarnViewTouched || m_isSiloViewTouched || m_isOrderViewTouched) {
			return true;
		}
		
		boolean bScrollRetVal = super.ccTouchesBegan(event);
		float prevScale = getScale();
		if(bScrollRetVal && getScale() != prevScale)
			return bScrollRetVal;
		
		if(m_bottomPanel.isShowState()) {
			m_bottomPanel.setShowState(true);
			
		}
		
		// Find game object
		m_startObjectRect.origin = CGPoint.zero();
		// Object under the finger, or null for empty ground.
		final GameObject obj = m_objectManager.getObject(event);
		// Ends the previous click: the object released last time loses its product view and plays
		// its deselect action, then m_selectedObject2 is cleared.
		if(m_selectedObject2 != null) {
			if(m_parent.getChildByTag(tagProductionView) != null) {
				m_parent.getChildByTag(tagProductionView).removeFromParentAndCleanup(true);
			}
			
			final CCAction pAction = m_selectedObject2.actionOnDeselect();
			if(pAction != null)
				m_selectedObject2.runAction(pAction);
		}
		m_selectedObject2 = null;

		// Selecting an object closes the shop and releases a different object still selected;
		// after 0.6 s without movement onButtonLongCliking enters moving state, and the long-click
		// mark is scheduled unless already moving.
		if(obj != null) {
			// exclude others
			if(m_shopView.isShowingState())
				m_shopView.setShowingState(false);
			if((m_selectedObject != null) && (m_selectedObject != obj)) {
				releaseSelMode();
			}

			m_selectedObject = obj;

			schedule("onButtonLongCliking", .6f);
			
			if(m_nGameState != STATE_MOVING) {
				m_ptTouched = this.convertTouchToNodeSpace(event);
				schedule("onShouldShowLongClickAnim", .6f);
			}
	    	
			m_startTouchPoint = container_.convertTouchToNodeSpaceAR(event);
			
			// While already moving, touching an object restarts the drag from that object's
			// current frame without waiting for the long click.
			if(m_nGameState == STATE_MOVING) {
				startMoving(obj);
				
				return true;
			} else {
				// Darkens to 200 gray while pressed; the event lets the object tint the part under
				// the finger.
				final ccColor3B color = ccColor3B.ccc3(200, 200, 200);
				m_selectedObject.setColor(event, color);
			}
		} else {
			// A touch on empty ground ends any selection; the scroll view's result decides whether
			// the gesture continues as a scroll.
			releaseSelMode();
		}
		return bScrollRetVal;
	}
	
	// move touch moving
	public boolean ccTouchesMoved(MotionEvent event) {
		// Extra fingers go to the scroll view.
		if(event.getPointerCount() > 1)
			return super.ccTouchesMoved(event);

		if(m_isShopViewTouched || m_isBarnViewTouched || m_isSiloViewTouched || m_isOrderViewTouched) {
			return false;
		}
		
		CGPoint pt;
		pt = container_.convertTouchToNodeSpaceAR(event);
		
		final CGPoint delta = CGPoint.ccpSub(pt, m_startTouchPoint);
		// More than 25 points sideways, or more than 25 upward, cancels the pending long click;
		// downward movement never does. E.g. delta (10, -40) keeps it, (10, 30) cancels it.
		if(Math.abs(delta.x) > 25 || delta.y > 25)
			cancelLongClick();

		if((m_nGameState == STATE_MOVING) && event.getPointerCount() <= 1) {
			// game object move
			CGPoint newPoint = CGPoint.ccpAdd(m_startObjectPoint, delta);
			// New position is the start origin plus the finger delta, converted to logic
			// coordinates.
			CGPoint newLogicPoint = PosUtil.getLogicPos(newPoint);
			
			// Animals are placed at the raw device point, other objects at the logic point.
			if(!GameDirector.isAnimal(m_selectedObject.m_id))
				m_selectedObject.setPosition(newLogicPoint, true);
			else m_selectedObject.setPosition(newPoint.x, newPoint.y);
			
			ccColor3B color = ccColor3B.ccc3(255,255,255);
			// Foul spots tint the object red, (255, 0, 0), and stop the gray pulse; a valid spot
			// restores white and restarts the pulse if it had stopped.
			if(isFoulPosition(m_selectedObject, newLogicPoint)) {
				color.g = 0;
				color.b = 0;
				m_selectedObject.stopAction(tagSelectionAnimation);
			} else if(m_selectedObject.getAction(tagSelectionAnimation) == null) {
				fadeInOutObject(m_selectedObject);
			}
			m_selectedObject.setColor(null, color);
			
			// The flip menu follows the object.
			CCMenu button = (CCMenu) m_parent.getChildByTag(tagFlipButton);
			if(button != null) {
				button.setPosition(getFlipButtonPos());
			}
		} else {
			// move
			super.ccTouchesMoved(event);
		}
		if((m_nGameState == STATE_MOVING) && (event.getPointerCount() >= 2)) {
			releaseSelMode();
		}
		return false;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		// The scroll view ends its own gesture before any drop logic runs, including touches a
		// dialog claimed.
		super.ccTouchesEnded(event);
		
		CGPoint pt;

		pt = container_.convertTouchToNodeSpaceAR(event);
		
		if(m_isShopViewTouched || m_isBarnViewTouched || m_isSiloViewTouched || m_isOrderViewTouched) {
			return false;
		}
		
		// escalate the screen
		if(zoomScale() >= maxScale_) {
			// Pulls the zoom back from the limits: at 2.0 or more it eases to 1.4, at 0.7 or less
			// to m_iniScale, each over OFFSET_ZOOM_DURATION.
			setZoomScale(maxScale_ - 0.6f, OFFSET_ZOOM_DURATION);
		}
		if(zoomScale() <= minScale_) {
			setZoomScale(m_iniScale, OFFSET_ZOOM_DURATION);
		}
		
			// Drop and click handling apply only when a touch selected an object.
			if(m_selectedObject != null) {
				if(m_selectedObject instanceof PlainObject) {
					final PlainObject p = (PlainObject)m_selectedObject;
					// A going or returning plain cannot be selected or moved.
					if((p.getPlainState() == PlainObject.PLAIN_GOING) || (p.getPlainState() == PlainObject.PLAIN_BACK)) {
						releaseSelMode();
						return false;
					}
				}
			// The story character walks from its last target to the release point plus a quarter
			// of the object's box; e.g. a 200 by 100 box adds (50, 25).
			chara.comeOn(characFirstPos, 
					CGPoint.ccpAdd(pt, CGPoint.ccp(
							m_selectedObject.getBoundingBox().size.width / 2.f * 0.5f, 
							m_selectedObject.getBoundingBox().size.height / 2.f * 0.5f
							)));
			characFirstPos = CGPoint.ccpAdd(pt, CGPoint.ccp(
					m_selectedObject.getBoundingBox().size.width / 2.f * 0.5f, 
					m_selectedObject.getBoundingBox().size.height / 2.f * 0.5f
					));
				// Lifting before 0.6 s stops the pending long click; a tap without a drag also
				// reaches the position check below, with the object's unchanged frame.
				cancelLongClick();
				
				// check if the object was dropped on an invalid position
				if(isFoulPosition(m_selectedObject, m_selectedObject.getFrame().origin)) {
					// if item originated from shop
					if(m_startObjectRect.origin.x < 0) {
						// The price is added back first, since addAnimal charges it again. For an
						// animal, the stock farm last recorded by isFoulPosition during the drag
						// receives a new animal. In every case here the dragged entry is removed
						// and the shop reopens.
						Global.m_nCoin += _info.price;
						if(GameDirector.isAnimal(m_selectedObject.m_id) && 
								(m_lastStockFarm != null) && GameDirector.isStockFarm(m_lastStockFarm.m_id)) {
							final StockFarm stockFarm = (StockFarm)m_lastStockFarm;
							Animal animal = GameDirector.newAnimal(m_selectedObject.m_id);
							stockFarm.addAnimal(animal);
						}
						
						m_objectManager.removeObject(m_selectedObject);
						
						m_shopView.setShowingState(true);
						m_selectedObject = null;
						releaseSelMode();
					}
					else {
					// move the object back to its original position
					final CCMoveTo Move = CCMoveTo.action(0.2f, m_selectedObject.getSpritePoint(this.m_startObjectRect.origin));
					// The sprite eases back to the start frame over 0.2 s with rate 3, then
					// onBackOriginPos sets the logical position from m_ptForAction and
					// m_objForAction.
					final CCEaseOut move_ease = CCEaseOut.action(Move.copy(), 3.f);
					final CCSequence seq2 = CCSequence.actions(move_ease, CCCallFunc.action(this, "onBackOriginPos"));
					m_selectedObject.runAction(seq2);
					
					m_ptForAction = m_startObjectRect.origin;
					m_objForAction = m_selectedObject;
					}
				} else {
					// object moved
					m_objectManager.notifyChangePosition(m_selectedObject);
					// Placing a machine bought from the shop (shopID 0..17) refreshes the shop list.
					// The current tab is read before the refresh and restored after it.
					if(shopID >= 0 && shopID <= 17 && m_startObjectRect.origin.x < 0) {
						int category = m_shopView.getCategory();
						m_shopView.refreshItems(shopID);
						m_shopView.setTab(category);
					}
					// Ending the selection here moves the object into m_selectedObject2 and, since
					// it was moving, clears that again, so no product view opens for it.
					if(m_startObjectRect.origin.x < 0)
					{
						m_shopView.setShowingState(true);
						releaseSelMode();
					}
				}
				
				// Restores the object's normal color.
				freeTouchInfo();
				
				if(m_nGameState != STATE_MOVING) {
					// the object that is already selected before ccTouchBegan will re-select.
					// so release Selection Mode.
					final GameObject obj = m_objectManager.getObject(event);
					// A single click counts only when the finger lifts on the same object, no
					// bounce is running and the object is one of the listed kinds; other kinds,
					// such as animals, are just released.
					if((m_selectedObject != null) && !m_isObjectScaleAnimationing) {
						if((obj == m_selectedObject) && (GameDirector.isMachine(obj.m_id) || GameDirector.isFarmField(obj.m_id) || 
								GameDirector.isStockFarm(obj.m_id) || GameDirector.isPlant(obj.m_id) || 
								GameDirector.isSilo(obj.m_id) || GameDirector.isBarn(obj.m_id) || 
								GameDirector.isOrderView(obj.m_id) || GameDirector.isPlain(obj.m_id))) {
							m_lastAnimal = null;
							// For a stock farm the node under the finger decides: anything other
							// than the farm itself is taken as the animal to show in its product
							// view.
							if(GameDirector.isStockFarm(obj.m_id)) {
								final StockFarm stockFarm = (StockFarm)obj;
								final ccColor3B color = ccColor3B.ccc3(255, 255, 255);
								CCNode touchedNode = stockFarm.setColor(event, color);
								if(touchedNode != stockFarm)
									m_lastAnimal = (Animal)touchedNode;
							}
							
							// The bounce ends in onSelectObjectScalingObjectEnded, which reads
							// m_selectedObject2; releaseSelMode below fills it with this object
							// first, so this call order is needed.
							objectBoundAnimationWhenOneClick(m_selectedObject);
						}
					}
					releaseSelMode();
				}
			}
			return false;
	}
	
	/**
	 * Applies a tween value only for the "zoomScale" key; other keys are ignored.
	 */
	private void updateTweenAction(float value, String key) {

		if (key.equals("zoomScale")) {
			super.setZoomScale(value);
		}

	}		
	
	private void freeTouchInfo() {
		if(m_selectedObject != null) {
			ccColor3B color = ccColor3B.ccc3(255,255,255);
			m_selectedObject.setColor(null, color);
		}
	}
	/**
	 * Called at the end of the revert animation: sets the stored logical position, reports it to
	 * ObjectManager and moves the flip menu, which is still shown in moving state.
	 */
	public void onBackOriginPos() {
		m_objForAction.setPosition(m_ptForAction, false);

		// ObjectManager notifiy Change
		m_objectManager.notifyChangePosition(m_objForAction);
		
		final CCMenu button = (CCMenu) m_parent.getChildByTag(tagFlipButton);
		if(button != null) {
			button.setPosition(this.getFlipButtonPos());
		}
	}
		
	private void objectBoundAnimationWhenOneClick(GameObject obj) {
		// Uses the object's own select action when it has one; otherwise a scale pulse holds the
		// current size for 0.05 s then bounces back over 0.2 s, marking
		// m_isObjectScaleAnimationing. Either way onSelectObjectScalingObjectEnded follows.
		final CCIntervalAction pAction = obj.actionOnSelect();
		// Resets the barn-full flag so each click can raise at most one barn alert.
		m_bSickle = false;
		if(pAction != null) {
			final CCSequence seq2 = CCSequence.actions(pAction, CCCallFunc.action(this, "onSelectObjectScalingObjectEnded"));
			obj.runAction(seq2);
		}
		else {
			final CCScaleTo Scale1 = CCScaleTo.action(0.05f, obj.getScale()*1.f);
			final CCScaleTo Scale2 = CCScaleTo.action(0.2f, obj.getScale());
			m_isObjectScaleAnimationing = true;
			final CCEaseBounceOut move_ease_inout = CCEaseBounceOut.action(Scale2.copy());
			final CCSequence seq2 = CCSequence.actions(Scale1, move_ease_inout, CCCallFunc.action(this, "onSelectObjectScalingObjectEnded"));
			obj.runAction(seq2);
		}
	}
	
	public void onSelectObjectScalingObjectEnded(float dt) {
		// Runs on a scheduler pass after the bounce, started by the no-argument overload, and
		// unschedules itself so it fires once; it acts on m_selectedObject2 only when the gesture
		// did not start from the shop, then ends any selection.
		unschedule("onSelectObjectScalingObjectEnded");
		// open panel
		m_isObjectScaleAnimationing = false;

		if(m_startObjectRect.origin.x >= 0) {
			if(m_selectedObject2 != null) {
				if(GameDirector.isMachine(m_selectedObject2.m_id)) {
					final Machine machine = (Machine)m_selectedObject2;
					
					// The barn counts as full when the stored capacity is at most the barn's
					// total; e.g. capacity 700 with total 700 shows the alert instead of
					// collecting.
					if(machine.isReadyGood()) {
						// barn is full: show barn alert once, otherwise collect the good
						if(pref.getInt("barnkey", 0) <= BarnAlertLayer.barnTotalCount()) {
							if(!m_bSickle) {
								handleMessage(Setting.BarnViewNotification);
								m_bSickle = true;
							}
						}
						else
							whenTouchMachineReadyGood(machine);
					} else {
						// sound engine for feed mill & sugar mill
						if(Setting.sharedSetting().soundEnabled) {
							// The feed mill has its own sound. Any other machine id is added to
							// the SUGARSOUND ordinal, so SoundInfo needs an entry at every such
							// offset.
							if(machine.m_id == GameDirector.OBJ_FEED_MILL) {
								SoundManager.sharedManager().playEffect(SoundManager.SoundInfo.FEEDMILLSOUND.ordinal());
							} else {
								SoundManager.sharedManager().playEffect(SoundManager.SoundInfo.SUGARSOUND.ordinal() + machine.m_id);
								
							}
						}
						showMachineProductView(machine);
					}
				} else if(GameDirector.isFarmField(m_selectedObject2.m_id)) {
					final FarmField plot = (FarmField)m_selectedObject2;
					showFarmProductView(plot);
				} else if(GameDirector.isPlant(m_selectedObject2.m_id)) {
					// fruit orchard plant
					final FruitField fruit = (FruitField)m_selectedObject2;
					showFruitProductView(fruit);
				} else if(GameDirector.isStockFarm(m_selectedObject2.m_id)) {
					final StockFarm stockFarm = (StockFarm)m_selectedObject2;
					showStockFarmProductView(stockFarm);
				} else if(GameDirector.isSilo(m_selectedObject2.m_id)) {
					// call SiloAlert View
					handleMessage(Setting.SiloViewNotification);
				} else if(GameDirector.isBarn(m_selectedObject2.m_id)) {
					// call BarnAlert View
					handleMessage(Setting.BarnViewNotification);
				} else if(GameDirector.isOrderView(m_selectedObject2.m_id)) {
					// call OrderLayer.
					final PlainObject plain = ObjectManager.sharedManager().getPlain();
					// Needs an existing plain, whose state is passed to the order view in a
					// Bundle.
					int state = plain.getPlainState();
					final Bundle dic = new Bundle();
					dic.putInt("plainState", state);
					Message msg = new Message();
					msg.what = Setting.OrderViewNotification;
					msg.obj = dic;
					handleMessage(msg);
				} else if(GameDirector.isPlain(m_selectedObject2.m_id)){
					final PlainObject plain = (PlainObject)m_selectedObject2;
					// PLAIN_FULL is the state onEnteredForeground sets when a delivery cost was
					// saved. Other states do nothing here.
					if(plain.getPlainState() == PlainObject.PLAIN_FULL) {
						// play particle star and collect coins
						getPlainGiftCoin(plain);
					}
				}
			}
		}
		
		// exclude Selection Mode
		releaseSelMode();
	}
	
	/**
	 * Target of the CCCallFunc at the end of a bounce; hands the real handler to the scheduler.
	 */
	public void onSelectObjectScalingObjectEnded() {
		schedule("onSelectObjectScalingObjectEnded");
	}
	
	// give the plain delivery coins and play the particle
	public void getPlainGiftCoin(PlainObject _plain) {
		// Pays the pending cost into both coin totals, returns the plain to PLAIN_READY and zeroes
		// m_cost so a later background save stores nothing.
		Global.m_nCoin += m_cost;
		Global.m_nLevelCoin += m_cost;
		_plain.setColor(ccColor3B.ccc3(255, 255, 255));
		_plain.setState(PlainObject.PLAIN_READY, CGPoint.zero(), CGPoint.zero());

		m_cost = 0;
		
		// play particle
		schedule("initParticle");
	}
	
	/**
	 * One-shot, scheduled by getPlainGiftCoin: a 65-particle star burst at plainPos. In radius
	 * mode the start and end radius and the rotation drive the motion.
	 */
	public void initParticle(float dt) {
		unschedule("initParticle");
		
		CCParticleSystem emitter = new CCQuadParticleSystem(65);
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("stars.png"));
		
		emitter.setAutoRemoveOnFinish(true);
		addChild(emitter, z_topmost * 10);
		
		CGPoint pt = plainPos;
		// plainPos is in container space; it goes to world space and back into this view's space
		// because the emitter is a child of this view.
		pt = convertToNodeSpace(container_.convertToWorldSpace(pt.x, pt.y));
		emitter.setPosition(pt);
        emitter.setEmitterMode(CCParticleSystem.kCCParticleModeRadius);
        // All 65 particles within 0.1 s, 60 wide and shrinking to nothing.
        emitter.setDuration(0.1f);
        emitter.setEmissionRate(emitter.getTotalParticles() / emitter.getDuration());
        emitter.setStartSize(60.f);
        emitter.setEndSize(0.f);
        
        emitter.setLife(0.1f);
        emitter.setLifeVar(1.5f);
        
        emitter.setStartRadius(10.f);
        emitter.setEndRadius(90.f);
        emitter.setRotatePerSecond(10.f);
        emitter.setRotatePerSecondVar(40.f);
        
        ccColor4F startColor = new ccColor4F();
        
        startColor.r = 0.95f;
        startColor.g = 0.9f;
        startColor.b = 0.3f;
        startColor.a = 1.f;
        emitter.setStartColor(startColor);
        
        startColor.a = 0.f;
        emitter.setEndColor(startColor);
	}
	
	/**
	 * Opens at the object's screen point under tagProductionView, so onDialogAppeared and the next
	 * touch can close it.
	 */
	private void showMachineProductView(Machine machine) {
		final MachineProductView productView = new MachineProductView(machine);
		CGPoint pt = getObjectScreenPosition(machine);
		productView.setPosition(pt);
		m_parent.addChild(productView, 100, tagProductionView);
		
		adjustProductViewPosition(productView, productView.getFullBoundingBox(), machine);
		// Its buttons took their drop targets on entering, before that move, so it is built again
		// where it now stands.
		pt = productView.getPosition();
		productView.removeFromParentAndCleanup(true);
		final MachineProductView placedView = new MachineProductView(machine);
		placedView.setPosition(pt);
		m_parent.addChild(placedView, 100, tagProductionView);
	}
	
	/**
	 * Same placement as the machine view, without the rebuild.
	 */
	private void showFruitProductView(FruitField fruit) {
		final FruitProductView productView = new FruitProductView(fruit);
		CGPoint pt = getObjectScreenPosition(fruit);
		productView.setPosition(pt);
		m_parent.addChild(productView, 100, tagProductionView);
		
		adjustProductViewPosition(productView, productView.getFullBoundingBox(), fruit);
		
	}
	private void showFarmProductView(FarmField plot) {
		final FarmProductView productionView = new FarmProductView(plot);
		CGPoint pt = getObjectScreenPosition(plot);
		productionView.setPosition(pt);
		m_parent.addChild(productionView, 100, tagProductionView);
		
		adjustProductViewPosition(productionView, productionView.getFullBoundingBox(), plot);
	}
	
	private void adjustProductViewPosition(CCLayer view, CGRect nowProductViewRect, GameObject objTarget) {
		final CGRect rt = nowProductViewRect;
		CGPoint pt = view.getPosition();
		CGPoint ptRaw = pt;
		CGPoint pos = VisibleRect.rightTop();
		pos = m_parent.convertToWorldSpace(pos.x, pos.y);
		
		final CGRect rtScreen = CGRect.make(CGPoint.zero(), CGSize.make(pos.x, pos.y));
		Log.d("GroundView", pt.toString());
		// Shifts the view by how far its box overhangs each screen edge, the screen running from
		// (0, 0) to VisibleRect.rightTop in world space; e.g. a box right edge at 1100 on a
		// 1024-wide screen moves it 76 left.
		if(rt.origin.x < rtScreen.origin.x)
			pt.x -= rt.origin.x - rtScreen.origin.x;
		if(rt.origin.y < rtScreen.origin.y)
			pt.y -= rt.origin.y - rtScreen.origin.y;
		if(rt.origin.x + rt.size.width > rtScreen.size.width)
			pt.x -= rt.origin.x + rt.size.width - rtScreen.size.width;
		if(rt.origin.y + rt.size.height > rtScreen.size.height)
			pt.y -= rt.origin.y + rt.size.height - rtScreen.size.height;
		Log.d("GroundView", pt.toString());
		view.setPosition(pt);
		
		// The content offset moves by pt minus ptRaw, clamped to the scroll view's minimum and
		// maximum offsets, over 0.5 s.
		CGPoint ptOffset = CGPoint.ccpAdd(this.getContentOffset(), CGPoint.ccpSub(pt, ptRaw));
		final CGPoint minOffset = minContainerOffset();
		final CGPoint maxOffset = maxContainerOffset();
		ptOffset.x = Math.max(minOffset.x, Math.min(maxOffset.x, ptOffset.x));
		ptOffset.y = Math.max(minOffset.y, Math.min(maxOffset.y, ptOffset.y));
		this.setContentOffset(ptOffset, .5f);
	}
	
	/**
	 * Collects a finished good: the front good adds one to its product count and its max_price to
	 * both coin totals.
	 */
	private void whenTouchMachineReadyGood(Machine machine) {
		GameItem item = machine.frontMadeGood();
		GameDirector.ITEM_INFO info = GameDirector.getItemInfo(item.m_id);
		
		Global.productArray[item.m_id]++;
		Global.m_nCoin += info.max_price;
		Global.m_nLevelCoin += info.max_price;
		
		// The sprite's world position is taken before popMadeGood takes the good off the queue;
		// the burst is added to this view's parent at that point.
		final CGPoint pt = item.m_sprite.getPosition();
		CGPoint ptWorld = item.m_sprite.getParent().convertToWorldSpace(pt.x, pt.y);
		// Pop from queue
		machine.popMadeGood();
		
		CCQuadParticleSystem pStar = initParticle("stars.png", 65);
		pStar.setPosition(ptWorld);
		getParent().addChild(pStar, z_topmost * 10);
		
		onEndedMoveItem();
	}

	/**
	 * Builds a one-shot star burst from fname with particleCount particles, all emitted within 0.1
	 * s at a rate of particleCount / 0.1; the 360-degree angle spread covers every direction and
	 * colors vary by up to 0.5 per channel.
	 */
	private CCQuadParticleSystem initParticle(String fname, int particleCount) {
		// init star
		CCQuadParticleSystem pStar = new CCQuadParticleSystem(particleCount);
		pStar.setTexture(CCTextureCache.sharedTextureCache().addImage(fname));
		
		
		pStar.setDuration(0.1f);
		
		pStar.setEmitterMode(CCParticleSystem.kCCParticleModeRadius);
		pStar.setAngle(90.f);
		pStar.setAngleVar(360.f);
		
		pStar.setStartRadius(10.f);
		pStar.setEndRadius(90.f);
		pStar.setRotatePerSecond(10.f);
		pStar.setRotatePerSecondVar(40.f);
		
		pStar.setLife(0.1f);
		pStar.setLifeVar(1.5f);
		pStar.setEmissionRate(pStar.getTotalParticles() / pStar.getDuration());
		
		pStar.setStartColor(new ccColor4F(0.95f,0.9f,0.3f,1.f));
		pStar.setStartColorVar(new ccColor4F(0.5f, 0.5f, 0.5f, 0.f));
		pStar.setEndColor(new ccColor4F(0.95f,0.9f,0.3f,0.f));
		pStar.setEndColorVar(new ccColor4F(0.5f,0.5f,0.5f,0.f));
		pStar.setStartSize(60.f);
		pStar.setStartSizeVar(0.f);
		pStar.setEndSize(0.f);
		pStar.setBlendAdditive(false);
		pStar.setAutoRemoveOnFinish(true);
		return pStar;
	}
	
	private void onEndedMoveItem() {
	}
	
	/**
	 * Works in logic coordinates truncated to int: the frame must lie within 0..119 on both axes,
	 * e.g. x 110 with width 12 reaches 122 and is foul, while x 107 reaches 119 and is allowed.
	 */
	private boolean isFoulPosition(GameObject obj, CGPoint pt) {
		final int x = (int)pt.x, y = (int)pt.y;
		final CGSize size = obj.getFrame().size;
		boolean bFoul = false;
		
		if(x < 0 || x + (int)size.width > 119)
			bFoul = true;
		if(y < 0 || y + (int)size.height > 119)
			bFoul = true;
		
		if(!bFoul) {
			// An animal is valid only over a stock farm, which is recorded in m_lastStockFarm for
			// the drop and stays recorded for the rest of the gesture.
			if(GameDirector.isAnimal(obj.m_id)) {
				final GameObject objAtPos;
				objAtPos = ObjectManager.sharedManager().getObject(x, y);
				if((objAtPos != null) && GameDirector.isStockFarm(objAtPos.m_id)) {
					// if animal comes over farm, normal.
					m_lastStockFarm = objAtPos;
					bFoul = false;
				} else
					bFoul = true;
			} else {
				// Other objects ask ObjectManager whether their current frame, not pt, can be
				// placed; callers set the position before checking.
				if(m_objectManager.isPuttable(obj.getFrame(), obj)) 
					bFoul = false;
				else 
					bFoul = true;
			}
		}
		
		return bFoul;
	}
	
	/**
	 * Ends selection: removes the flip menu, leaves moving state, cancels the long click,
	 * deselects the previous m_selectedObject2 and moves the current object into it with its pulse
	 * stopped and color restored.
	 */
	private void releaseSelMode() {
		boolean bFromMovingUnselected = false;
		
		// Remove 'Flip' button
		CCMenu button = (CCMenu) m_parent.getChildByTag(tagFlipButton);
		if(button != null) {
			button.removeFromParentAndCleanup(true);
		}
		
		if(m_nGameState == STATE_MOVING)
			bFromMovingUnselected = true;
		m_nGameState = STATE_NONE;
		
		// Release all animation and selection related
		cancelLongClick();
		if(m_selectedObject != null) {
			
			// Object deselect animation
			if(m_selectedObject2 != null) {
				final CCAction pAction = m_selectedObject2.actionOnDeselect();
				if(pAction != null)
					m_selectedObject2.runAction(pAction);
			}
			
			m_selectedObject2 = m_selectedObject;
			m_selectedObject.stopAction(tagSelectionAnimation);
		
			final ccColor3B color = ccColor3B.ccc3(255,255,255);
			m_selectedObject.setColor(null, color);
			m_selectedObject = null;
		}
		
		// After a drag the handed-over object is cleared again, so no product view opens for it.
		if(bFromMovingUnselected)
			m_selectedObject2 = null;
	}
	
	/**
	 * One-shot, unscheduling itself first; also called directly with 0 for shop pickups. Barn and
	 * silo objects, like plain and order, return before the flip menu and before STATE_MOVING, so
	 * none of them can be dragged.
	 */
	public void onButtonLongCliking(float dt) {
		unschedule("onButtonLongCliking");

		// Flip
		cancelLongClick();
		if(m_selectedObject != null) {
			
			CCMenu button = (CCMenu) m_parent.getChildByTag(tagFlipButton);
			if(button == null) {
				
				// Do not make flip button added when plain was touched, or order was touched.
				if((m_selectedObject instanceof PlainObject) || (m_selectedObject instanceof OrderObject) 
						|| (m_selectedObject instanceof Barn) || (m_selectedObject instanceof Silo))
					return;
				CCMenuItemImage pItem = CCMenuItemImage.item("flipicon.png", "flipicon.png", this, "onClickFlip");
				
				button = CCMenu.menu();
				button.setAnchorPoint(0,0);
				button.setPosition(0,0);
				button.addChild(pItem);
				m_parent.addChild(button, z_topmost, tagFlipButton);
				startMoving(m_selectedObject);
			}
			// When the menu already existed, only its position is refreshed.
			button.setPosition(this.getFlipButtonPos());
			
			m_nGameState = STATE_MOVING;
			
			if(!m_isObjectScaleAnimationing)
				objectBoundAnimation(m_selectedObject);
			
			fadeInOutObject(m_selectedObject);
		}
	}
	
	/**
	 * One-shot; shows the long-click mark at the touch point if an object is still selected.
	 */
	public void onShouldShowLongClickAnim(float dt) {
		unschedule("onShouldShowLongClickAnim");
		
		// can touch move, if it's one click
		if(m_selectedObject != null) {
			showLongClickAnimation(m_ptTouched);
		}
	}
	
	/**
	 * Records the drag base in device space and the start frame for the revert and the shop test,
	 * and lifts the selected object to just below PosUtil's top z-order so it draws over its
	 * neighbours.
	 */
	private void startMoving(GameObject obj) {
		m_startObjectPoint = PosUtil.getDevPos(obj.getFrame().origin);
		m_startObjectRect = obj.getFrame();
		m_startObjectPoint = CGPoint.ccpAdd(m_startObjectPoint, CGPoint.ccp(0, 0));
		m_selectedObject.setZOrder(PosUtil.getAboveObjectZOrder()-1);
	}
	
	private void cancelLongClick() {
		unschedule("onButtonLongCliking");
		hideLongClickAnimation();
	}
	
	/**
	 * Converts the object's position from the container to m_parent space and puts the menu
	 * up-left of it. Boxes under 80 on both sides count as 80 by 80, and the offsets scale by 0.5
	 * / parent scale + 0.5; e.g. parent scale 0.5 gives factor 1.5, so an 80 by 80 box puts it 60
	 * left and 120 up.
	 */
	private CGPoint getFlipButtonPos() {
		assert (m_selectedObject != null);
		
		CGPoint pos= m_selectedObject.getPosition();
		
		pos = container_.convertToWorldSpace(pos.x, pos.y);
		pos = m_parent.convertToNodeSpace(pos);
		
		float scaleParent = m_selectedObject.getParent().getScale();
		CGSize s = m_selectedObject.getBoundingBox().size;
		if((s.width < 80) && (s.height < 80)) {
			s.width = 80;
			s.height = 80;
		}
		
		pos.x = (float)(pos.x - (s.width / 2.f * (0.5 / scaleParent + 0.5)));
		pos.y = (float)(pos.y + (s.height / 1.f * (0.5 / scaleParent + 0.5)));
		return pos;
	}
	
	public void onScalingObjectEnded() {
		m_isObjectScaleAnimationing = false;
	}
	
	/**
	 * Grows the object to 1.2 times its current scale in 0.05 s, bounces back over 0.2 s and
	 * clears m_isObjectScaleAnimationing through onScalingObjectEnded.
	 */
	private void objectBoundAnimation(GameObject obj) {
		final CCScaleTo Scale1 = CCScaleTo.action(0.05f, obj.getScale()*1.2f);
		final CCScaleTo Scale2 = CCScaleTo.action(0.2f, obj.getScale());
		m_isObjectScaleAnimationing = true;
		final CCEaseBounceOut move_ease_inout = CCEaseBounceOut.action(Scale2.copy());
		final CCCallFunc callFunc = CCCallFunc.action(this, "onScalingObjectEnded");
		final CCSequence seq2 = CCSequence.actions(Scale1, move_ease_inout, callFunc);
		obj.runAction(seq2);
	}

	private void hideLongClickAnimation() {
		if(m_parent.getChildByTag(tagLongClickAnim) != null)
			m_parent.removeChildByTag(tagLongClickAnim, true);
	}
	
	/**
	 * Plays longclick0 to longclick4 once at 0.25 s per frame, 1.25 s in all, on a mark anchored
	 * bottom-center 20 points above pt; the tag lets hideLongClickAnimation remove it.
	 */
	private void showLongClickAnimation(CGPoint pt) {
		ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
        for(int i = 0 ; i < 5 ; i ++) {
        	String fName = String.format("longclick%d.png", i);
        	CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(fName);
        	
        	CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height), CGPoint.zero());
        	animFrames.add(frame);
        }
        
        CCAnimation animation = CCAnimation.animation("longclick", 0.25f, animFrames);
        CCAnimate action = CCAnimate.action(animation);
        
        CCSprite longClickMark = CCSprite.sprite("longclick0.png");
        longClickMark.setAnchorPoint(CGPoint.ccp(0.5f, 0));
        longClickMark.setPosition(CGPoint.ccpAdd(pt, CGPoint.make(0, 20)));
	 	m_parent.addChild(longClickMark, z_topmost, tagLongClickAnim);
	 	longClickMark.runAction(action);
	}
	///////////////////////////////////////////// Flip Action
	public void onClickFlip(Object sender) {
		if(m_selectedObject != null) {
			m_selectedObject.setFlipState(!m_selectedObject.getFlipState());
		}
	}
	
	/**
	 * Replaces any running pulse with an endless tint down by 90 per channel over 0.7 s and back;
	 * the tag set on the action lets stopAction(tagSelectionAnimation) find it.
	 */
	private void fadeInOutObject(GameObject obj) {
		m_selectedObject.stopAction(tagSelectionAnimation);
		
		final CCTintBy tintGray = CCTintBy.action(0.7f, ccColor3B.ccc3(-90,-90,-90));
		final CCTintBy tintGray_back = tintGray.reverse();
			
		final CCRepeatForever gray = CCRepeatForever.action(CCSequence.actions(tintGray, tintGray_back));
		m_selectedObject.runAction(gray);
		gray.setTag(tagSelectionAnimation);
	}

	// Get Object Screen Position
	private CGPoint getObjectScreenPosition(GameObject obj) {
		CGPoint objPoint = obj.getPosition();
		objPoint.y += (obj.getBoundingBox().size.height / 2.0f);
		CGPoint pt = container_.convertToWorldSpace(objPoint.x, objPoint.y);
		
		return m_parent.convertToNodeSpace(pt);
	}
	
	/**
	 * Passes the animal touched on the last click, if any.
	 */
	private void showStockFarmProductView(StockFarm stockFarm) {
		final StockFarmProductView productionView = new StockFarmProductView(stockFarm, m_lastAnimal);
		final CGPoint pt = getObjectScreenPosition(stockFarm);
		productionView.setPosition(pt);
		m_parent.addChild(productionView, 100, tagProductionView);
		
		adjustProductViewPosition(productionView, productionView.getFullBoundingBox(), stockFarm);
	}
	
	/**
	 * Reads "plainState" from the Bundle in obj_ and registers this view as delegate, so the order
	 * layer can call doInstructionPlain.
	 */
	public void onAddOrderView() {
		final Bundle dic = (Bundle)obj_;
		final int nState = dic.getInt("plainState");

		final OrderViewLayer orderView = new OrderViewLayer(nState);
		orderView.setPosition(CGPoint.zero());
		orderView.setDelegate(this);
		getParent().addChild(orderView, z_dialog);
		m_orderView = orderView;
	}
	
	/**
	 * Help layer shown on first launch, at dialog depth on m_parent.
	 */
	private void onClickHelp() {
		HelpLayer helpLayer = new HelpLayer();
		m_parent.addChild(helpLayer, z_dialog);
		helpLayer.setPosition(CGPoint.zero());
		
		onDialogAppeared();
	}
	//////////////////////
    //   Resource.      // 
    //////////////////////
	private final String strGround1 = "test_bg1.jpg";
	/**
	 * These tile images are instance initializers, which run before the constructor body, so they
	 * are set when it builds the background.
	 */
	private final String strGround2 = "test_bg2.jpg";
	private final String strGround3 = "test_bg3.jpg";
	private final String strGround4 = "test_bg4.jpg";
	///////////////////////////
    //   Resource End.       // 
    ///////////////////////////
	private boolean m_bSickle;
	/**
	 * Container-space plain landing point, fixed in the constructor.
	 */
	private CGPoint plainPos;
}
