/*
 * Shows a fruit field's growth and harvest next to the field: a progress bar while a crop grows,
 * then a frame with a draggable sickle once it is ready. onEnter picks which one to show and
 * schedules tick every 0.1 s. tick keeps the bar's time and title current and swaps the bar for
 * the sickle when growth ends. Dropping the sickle calls onOrderedSickle, which takes the crop
 * unless the silo limit blocks it. It then credits the product count and coins and plays a
 * flying-icon animation.
 */
package com.BRANORA.BigZombiesFarm.productview;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.node.MovingItemButton;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FruitField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.nodes.CCColourUtils;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class FruitProductView extends CCLayer {
    private FruitField m_plot;

    /**
     * Set only when onOrderedSickle gets a null field (this view's own plot). Until then, calls
     * naming another field return early.
     */
    private boolean m_touched;
    /**
     * Tag on the frame sprite. getFullBoundingBox counts only children carrying it.
     */
    private final int SIGN_SPRITE = 1234;

    /**
     * Sickle button offset, left of and above the layer origin, so it sits over the frame that
     * makeSickle anchors bottom-right at (0,0).
     */
    private float pos_1[][] = { { -150,129 } };

    public FruitProductView( FruitField plot ) {
        setIsTouchEnabled( true );

        m_plot = plot;
        m_touched = false;
        // No child exists yet, so both bar lookups in tick find null and this call changes nothing
        // on screen.
        tick( 0 );
    }

    @Override
    public void registerWithTouchDispatcher() {
        // Registered at Global.DIALOG_ORDER priority, and true makes the dispatcher swallow the
        // touches this layer claims.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate( this, Global.DIALOG_ORDER, true );
    }

    @Override
    public boolean ccTouchesBegan( MotionEvent event ) {
        return false;
    }


    //timer
    private final int tagProgressBar = 100;
    public void tick( float dt ) {
        // The whole update is skipped while ObjectManager reports loading.
        if( !ObjectManager.sharedManager().isLoading() ) {
            if( m_plot.isMakingGood() ) {
                GameItem crop = m_plot.getMakingItem();
                if( crop != null ) {
                    String name = GameDirector.getPlantItemInfo( crop.m_id ).name;
                    String timeString = crop.getRemainTimeString();
                    int nTotalTime = crop.getTotalTime();
                    int nRemainTime = crop.getRemainTime();

                    MakingProgressBar bar = (MakingProgressBar)getChildByTag( tagProgressBar );
                    if( bar != null ) {
                        bar.setTime( nTotalTime, nRemainTime, timeString );
                        bar.setTitle( String.format( "%s", name ) );
                    }
                }
            }
            else {
                // The bar exists only while a crop grows, so finding it here means growth has just
                // ended. Removing it makes the sickle swap run once; later ticks find no bar.
                MakingProgressBar bar = (MakingProgressBar)getChildByTag( tagProgressBar );
                if( bar != null ) {
                    bar.removeFromParentAndCleanup( true );
                    makeSickle();
                }
            }
        }
    }
    @Override
    public void onEnter() {
        super.onEnter();

        schedule( "tick", 0.1f );

        // A ready good wins over a growing one. If the plot has neither, nothing is added and tick
        // never has a bar to replace.
        if( m_plot.getMadeGood( false ) != null ) {
            makeSickle();
        }
        else if( m_plot.isMakingGood() ) {
            makeProgressBar();
        }
    }
    @Override
    public void onExit() {
        super.onExit();
        unschedule( "tick" );
    }
    public CGRect getFullBoundingBox() {
        CGRect rt = CGRect.zero();
        for( int i=0 ; i<getChildren().size() ; i++ ) {
            CCNode node = getChildren().get( i );
            // The scan stops at the first null child instead of skipping it.
            if( node == null ) break;
            if( node.getTag() == SIGN_SPRITE ) {
                rt = CCColourUtils.CGRectUnion( rt , node.getBoundingBox() );
            }
        }
        // The union is built in layer space; only its origin is moved to world space, and the size
        // is kept as is.
        rt.origin = convertToWorldSpace( rt.origin.x, rt.origin.y );
        return rt;

    }

    private void makeProgressBar() {
        MakingProgressBar bar = new MakingProgressBar();
        addChild( bar, 0, tagProgressBar );

        // Fills in the new bar's time and title at once instead of waiting up to 0.1 s for the
        // scheduled tick.
        tick( 0 );
    }

    private boolean m_bSickle;
    /**
     * Clears m_touched, so a call with a non-null field is ignored until a call with null
     * has set it again.
     */
    private void makeSickle() {
        m_touched = false;
        CCSprite imgFrame = CCSprite.sprite( "machine_frame1.png" );
        imgFrame.setAnchorPoint( CGPoint.ccp( 1, 0 ) );
        imgFrame.setPosition( CGPoint.ccp( 0, 0 ) );
        addChild( imgFrame );
        imgFrame.setTag( SIGN_SPRITE );

        // Resetting the flag lets the silo notification in onOrderedSickle fire once again for
        // this new sickle.
        m_bSickle = false;
        MovingItemButton button = new MovingItemButton( "farm_product_sickle.png", this, "onOrderedSickle" );
        CGRect rtMachine = m_plot.boundingBoxDisplay();
        // The plot's on-screen rect becomes the drop target for the button, with null as the
        // object registered with it.
        button.addTargetRect( rtMachine, null );

        button.setPosition( CGPoint.ccp( pos_1[0][0], pos_1[0][1] )  );
        button.setAnchorPoint( CGPoint.ccp( 0.5f, 0.5f ) );

        addChild( button );
    }

    /**
     * A null field means this view's own plot and marks the button as touched. A non-null
     * one is taken as the FruitField to harvest.
     */
    public void onOrderedSickle(Object sender, Object _field) {
        FruitField plot = (FruitField)_field;
        if( plot == null ) {
            plot = m_plot;
            m_touched = true;
        }
        else {
            if( !m_touched ) return;
        }

        // A field that is still growing has nothing to harvest.
        if( plot.isMakingGood() ) return;

        // This read with false serves as the check. The read with true further down is the one
        // whose result is credited.
        GameItem crop = plot.getMadeGood( false );
        if( crop != null ) {
            // Harvest is refused while the stored "silokey" value (0 if absent) is not above
            // SiloAlertLayer.siloTotalCount(). For example, 50 against a total of 50 blocks it,
            // and 51 allows it.
            if( ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref().getInt("silokey", 0) <= SiloAlertLayer.siloTotalCount() ) {
                // m_bSickle limits the silo notification to one per sickle, however many drops are
                // refused.
                if( !m_bSickle ) {
                    GroundView.groundView.handleMessage( Setting.SiloViewNotification );
                    m_bSickle = true;
                }
                return;
            }

            crop = plot.getMadeGood( true );
            if( crop == null ) return;
            if( Setting.sharedSetting().soundEnabled ) {
                SoundManager.sharedManager().playEffect( SoundManager.SoundInfo.CollectSound.ordinal() );
            }

            GameDirector.ITEM_INFO itemInfo = GameDirector.getPlantItemInfo( crop.m_id );
            GameDirector.ITEM index = null;
            // Maps the crop's object id to the product ITEM whose ordinal indexes
            // Global.productArray.
            switch( crop.m_id ) {
                case GameDirector.OBJ_APPLE:
                    index = GameDirector.ITEM.ITEM_APPLE;
                    break;
                case GameDirector.OBJ_ORANGE:
                    index = GameDirector.ITEM.ITEM_ORANGE;
                    break;
                case GameDirector.OBJ_LEMON:
                    index = GameDirector.ITEM.ITEM_LEMON;
                    break;
                case GameDirector.OBJ_MANGO:
                    index = GameDirector.ITEM.ITEM_MANGO;
                    break;
                case GameDirector.OBJ_BLUE_BERRY:
                    index = GameDirector.ITEM.ITEM_BLUE_BERRY;
                    break;
                case GameDirector.OBJ_COFFEE_BRUSH:
                    index = GameDirector.ITEM.ITEM_CACAO;
                    break;
                case GameDirector.OBJ_PALM:
                    index = GameDirector.ITEM.ITEM_OIL;
                    break;
                case GameDirector.OBJ_GRAPE:
                    index = GameDirector.ITEM.ITEM_GRAPE;
                    break;
                default:
                    break;
            }
            Global.productArray[ index.ordinal() ] ++;

            //coin 
            Global.m_nCoin += itemInfo.max_price;
            Global.m_nLevelCoin += itemInfo.max_price;


            sickleAnimation( crop );
        }

    }

    private void sickleAnimation( GameItem item ) {
        String imgName = GameDirector.getPlantItemInfo( item.m_id ).iconName;
        CCSprite sprite = CCSprite.sprite( imgName );

        // The plot's display origin is converted into this layer's space, so the icon starts at
        // the field.
        CGPoint pos = convertToNodeSpace( m_plot.boundingBoxDisplay().origin );

        sprite.setPosition( CGPoint.ccpAdd( pos , CGPoint.ccp( 40, 0 ) ) );
        addChild( sprite );

        // The icon moves to the origin plus (150, 200) while scaling to 0.3 over 2 s, then fades
        // out over 1 s.
        CCMoveTo move = CCMoveTo.action( 2, CGPoint.ccpAdd( pos , CGPoint.ccp( 150, 200 ) ) );
        CCScaleTo scale = CCScaleTo.action( 2, 0.3f );
        CCFadeOut fade =  CCFadeOut.action( 1 );
        CCSpawn spawn = CCSpawn.actions( move, scale );
        CCSequence seq = CCSequence.actions( spawn, fade );
        sprite.runAction( seq );
    }

}
