/*
 * Shows a machine's production queue as a row of slots, plus a frame of draggable product buttons.
 * It lets the player queue new goods by dropping a button onto any slot. refreshFullData rebuilds
 * the slots from the machine's ordered goods. tick, run every 0.1 s, rebuilds them whenever the
 * ordered ids change and refreshes the remaining-time label. onOrderItem checks the queue limit
 * and spends ingredients or coins through checkMakableItem. It then orders the good, rebuilds, and
 * bursts stars over the slot of the new order.
 */
package com.BRANORA.BigZombiesFarm.productview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.Setting;
import com.BRANORA.BigZombiesFarm.SoundManager;
import com.BRANORA.BigZombiesFarm.node.ItemButton;
import com.BRANORA.BigZombiesFarm.node.ItemButtonWithMaikingBg;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Machine;
import com.BRANORA.nodes.CCColourUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4F;

public class MachineProductView extends CCLayer {
    private Machine m_machine;

    /**
     * Every node refreshFullData creates, so the next rebuild can remove them all before drawing
     * again.
     */
    private final ArrayList< CCNode > m_collectGarbage = new ArrayList< CCNode >();
    /**
     * Slot rects in layer space, index 0 being the slot drawn as current. makeItemBar and
     * initParticle read them.
     */
    private final ArrayList< CGRect > m_arrayItemBox = new ArrayList< CGRect >();
    private CCBitmapFontAtlas m_labelTime;

    private int[] m_backupOrderdItems = new int[ 30 ];
    /**
     * -1 never equals a real count, so the first tick always forces a rebuild.
     */
    private int m_backupOrderdItemCount = -1;

    private final int SIGN_SPRITE = 1234;

    /**
     * Button positions for 1 to 5 makable products; makeItemBar picks the table by count.
     */
    private float pos_5[][] = { { -85, 301 }, { -258,223 }, { -351,85 }, { -121,207 }, { -245,131 } };
    private float pos_4[][] = { { -74, 276 }, { -182,240 }, { -262,172 }, { -322,92 } };
    private float pos_3[][] = { { -83, 216 }, { -185,169 }, { -257,93 } };
    private float pos_2[][] = { { -180, 93 }, { -83,156 } };
    private float pos_1[][] = { { -83, 156 } };

    
    public MachineProductView( Machine machine ) {
        m_machine = machine;

        // Because the backup count starts at -1, this call runs refreshFullData, which creates
        // m_labelTime before tick writes to it.
        tick( 0 );
    }

    @Override
    public void onEnter() {
        super.onEnter();

        schedule( "tick", 0.1f );

        refreshFullData();
        // makeItemBar reads m_arrayItemBox, so the slots must be built first.
        makeItemBar();
    }
    @Override
    public void onExit() {
        super.onExit();
        unschedule( "tick" );
    }

    public void tick( float deltaTime ) {
        GameItem item = new GameItem();
        // A fresh array each tick holds up to 30 ordered ids, with zeros beyond the count.
        int[] orderedIds = new int[30]; 
        ArrayList< GameItem > items = m_machine.getOrderedGoods();
        int nOrderedCount = m_machine.mustGoodCount();
        for( int i=0 ; i<nOrderedCount ; i++ ) {
            item = items.get(i); 
            orderedIds[i] = item.m_id;
     
        }
        // The count is compared as well as the arrays because trailing zeros hide a difference.
        // One ordered id 0 and no orders both give an all-zero array.
        if ( nOrderedCount != m_backupOrderdItemCount|| !Arrays.equals( m_backupOrderdItems, orderedIds ) ) {
            refreshFullData();
        }
        // Snapshot for the next tick's comparison; the copy keeps later writes from changing it.
        m_backupOrderdItems = orderedIds.clone();
        m_backupOrderdItemCount = nOrderedCount;

        if( nOrderedCount > 0 ) {
            item = items.get(0);
            // The label always shows the first queued good, the one in production.
            m_labelTime.setString( item.getRemainTimeString() );
        }
        else {
            m_labelTime.setString( " " );
        }

    }

    private void refreshFullData() {
        while( m_collectGarbage.size() > 0 ) {
            CCNode node = m_collectGarbage.get(0);
            node.removeFromParentAndCleanup( true );
            m_collectGarbage.remove( node );
        }
        m_collectGarbage.clear();

        // The slot count comes from how many goods the machine can make at once, not from how many
        // are ordered.
        int nCols = GameDirector.getOnceMakableCount( m_machine.m_id );
        ArrayList< GameItem > items = m_machine.getOrderedGoods();
        int nOrderedCount = m_machine.mustGoodCount();

        CCSprite img;
        float x = 0;
        float y = -220;
        m_arrayItemBox.clear();
        // x advances after each slot by 1.05 times the slot width. For width 100, slots sit at x =
        // 0, 105, 210.
        for( int i=0 ; i<nCols ; i++,x+=img.getContentSize().width * 1.05f ) {
            String strPath;
            if( i == 0 ) {
                strPath = "machine_making_current.png";
            }
            else {
                strPath = "machine_making_ordered.png";
            }
            img = CCSprite.sprite( strPath );
            img.setAnchorPoint( CGPoint.ccp( 0.5f, 0.0f ) );
            img.setPosition( CGPoint.ccp( x, y ) );
            addChild( img );

            img.setTag( SIGN_SPRITE );
            m_collectGarbage.add( img );

            // The box is copied, so later changes to the sprite do not alter the stored rect.
            CGRect rtBox = CGRect.make( img.getBoundingBox() );
            m_arrayItemBox.add( CGRect.make( rtBox ) );

            CCBitmapFontAtlas label;

            // Ordered slots show the item's image; the rest show an "EMPTY" label at 0.4 scale.
            if( i < nOrderedCount ) {

                    if( items != null){
                        GameItem orderedItem = items.get( i );
                        CCSprite imgRes = new CCSprite( ResourceManager.getItemImageName( orderedItem.m_id ) );
                        imgRes.setPosition( CGPoint.ccp( x, img.getPosition().y + img.getContentSize().height /2 ) );
                        addChild( imgRes );
                        m_collectGarbage.add( imgRes );
                    }
                         
            }
            else {
                label = CCBitmapFontAtlas.bitmapFontAtlas( "EMPTY", "machine_item.fnt" );
                label.setPosition( CGPoint.ccp( x, img.getPosition().y + img.getContentSize().height /2) );
                label.setScaleX(  0.4f);
                label.setScaleY(  0.4f);
                addChild( label );
                m_collectGarbage.add( label );
            }

            if( i == 0 ){
                 String strTime = " ";
                 // With nothing ordered, items.get(0) throws and the label keeps the single space.
                 try {
                     strTime = items.get( i ).getRemainTimeString();
                 }
                 catch( Exception e ){}
                 String strMsg  = strTime;
                 label = CCBitmapFontAtlas.bitmapFontAtlas( strMsg, "machine_item.fnt" );
                 label.setAnchorPoint( CGPoint.ccp( 0.5f,0 ) ) ;
                 label.setPosition( CGPoint.ccp( x, img.getPosition().y + img.getContentSize().height + 2 ) );
                 label.setScale( 0.55f );
                 addChild( label );
                 m_collectGarbage.add( label );
                 // m_labelTime always points at the time label from the latest rebuild, which tick
                 // updates.
                 m_labelTime = label;
                 if( nOrderedCount == 0 ){
                     m_labelTime.setString( " " );
                 }

                 strMsg  = m_machine.getName();
                 label = CCBitmapFontAtlas.bitmapFontAtlas( strMsg, "machine_item.fnt" );
                 label.setAnchorPoint( CGPoint.ccp( 1,0.5f ) ) ;
                 // Anchored at its right edge so the machine name ends at the left side of the
                 // first slot.
                 label.setPosition( CGPoint.ccp( - img.getContentSize().width/2 , img.getContentSize().height /2 + y ) );
                 addChild( label );
                 m_collectGarbage.add( label );
            }
        }
    }

    private void makeItemBar() {

        GameDirector.ITEM arrayItems[] = new GameDirector.ITEM[50];
        // Fills arrayItems and returns how many products this machine makes.
        int count = GameDirector.getMakableObjects( m_machine.m_id, arrayItems );

        float poses[][] = null;
        CCSprite imgFrame = null;
        // Only counts 1 to 5 have a frame and position table; any other count shows no buttons.
        switch( count ) {
            case 1:
                imgFrame = CCSprite.sprite( "machine_frame1.png" );
                poses = pos_1;
                break;
            case 2:
                imgFrame = CCSprite.sprite( "machine_frame1.png" );
                poses = pos_2;
                break;
            case 3:
                imgFrame = CCSprite.sprite( "machine_frame2.png" );
                poses = pos_3;
                break;
            case 4:
                imgFrame = CCSprite.sprite( "machine_frame3.png" );
                poses = pos_4;
                break;
            case 5:
                imgFrame = CCSprite.sprite( "machine_frame3.png" );
                poses = pos_5;
                break;
            default:
                return;
                
        }

        imgFrame.setAnchorPoint( CGPoint.ccp( 1, 0 ) );
        imgFrame.setPosition( CGPoint.ccp( 0, 0 ) );
        addChild( imgFrame );
        imgFrame.setTag( SIGN_SPRITE );

        
        for( int i=0 ; i<count ; i++ ) {
            String imageName = ResourceManager.getItemImageName( arrayItems[i].ordinal() );
            ItemButtonWithMaikingBg button = new ItemButtonWithMaikingBg( imageName, this, "onOrderItem" );
            button.setPosition( CGPoint.ccp( poses[i][0], poses[i][1] )  );
            button.setAnchorPoint( CGPoint.ccp( 0.5f, 0.5f ) );
            button.m_id = arrayItems[i].ordinal();

            // Each slot box, converted to world space, becomes a drop target, so a button dropped
            // on any slot calls onOrderItem.
            for( int j=0 ; j<m_arrayItemBox.size() ; j++ ) {
                CGRect rect = CGRect.make( m_arrayItemBox.get(j) );
                rect.origin = convertToWorldSpace( rect.origin.x, rect.origin.y );
                button.addTargetRect( rect, null );
            }
            addChild( button );
            button.setId( arrayItems[i].ordinal() );
        }
    }

    private boolean checkMakableItem( GameDirector.ITEM id ) {
        GameDirector.ITEM[] items = new GameDirector.ITEM[20];
        int[] item_count = new int[10];
        // getWantedItems fills the ingredient ids and their needed amounts and returns how many
        // ingredients there are.
        int count = GameDirector.getWantedItems( id, items, item_count );
        // Goods with no ingredients are free, except the four ores, which are paid for in coins.
        if( count == 0 ) {
            GameDirector.ITEM_INFO _info = GameDirector.getItemInfo( id.ordinal() );
            if( id == GameDirector.ITEM.ITEM_PLATINUM_ORE ) {
                // The balance must be strictly above the price. For example, 100 coins against a
                // price of 100 fails, while 101 succeeds and leaves 1.
                if( Global.m_nCoin <= _info.max_price ) {
                    return false;
                }
                else {
                    Global.m_nCoin -= _info.max_price;
                }
            }
            if( id == GameDirector.ITEM.ITEM_GOLD_ORE ) {
                if( Global.m_nCoin <= _info.max_price ) {
                    return false;
                }
                else {
                    Global.m_nCoin -= _info.max_price;
                }
            }
            if( id == GameDirector.ITEM.ITEM_SILVER_ORE ) {
                if( Global.m_nCoin <= _info.max_price ) {
                    return false;
                }
                else {
                    Global.m_nCoin -= _info.max_price;
                }
            }
            
            if( id == GameDirector.ITEM.ITEM_DIAMOND_ORE ) {
                if( Global.m_nCoin <= _info.max_price ) {
                    return false;
                }
                else {
                    Global.m_nCoin -= _info.max_price;
                }
            }
            
        }
        // Every ingredient is checked before any is spent, so a shortage leaves productArray
        // unchanged.
        for( int i=0 ; i<count ; i++ ) {
            if( Global.productArray[ items[i].ordinal() ] < item_count[i] ) return false;
        }
        for( int i=0 ; i<count ; i++ ) {
            Global.productArray[ items[i].ordinal() ] -=  item_count[i];
        }
        return true;
    }

    public void onOrderItem(Object sender, Object controlEvent) {
        ItemButton button = (ItemButton)sender;

        // The queue accepts at most 4 goods at a time.
        if( m_machine.mustGoodCount() >= 4 ) {
            return;
        }
        // checkMakableItem spends coins or ingredients as it passes, so it runs before the order
        // is placed.
        if( !checkMakableItem( GameDirector.ITEM.values()[ button.m_id ] ) ) {
            return;
        }


        if( Setting.sharedSetting().soundEnabled ) {
            SoundManager.sharedManager().playEffect( SoundManager.SoundInfo.CollectSound.ordinal() );
        }

        m_machine.orderGood( button.m_id );
        refreshFullData();
        // The index of the newest order is its slot. With 2 goods queued, stars burst over slot 1.
        effectEmit( m_machine.mustGoodCount() -1 );
    }

    public CGRect getFullBoundingBox() {
        CGRect rt = CGRect.zero();
        for( int i=0 ; i<getChildren().size() ; i++ ) {
            CCNode node = getChildren().get( i );
            if( node == null ) break;
            if( node.getTag() == SIGN_SPRITE ) {
                rt = CCColourUtils.CGRectUnion( rt , node.getBoundingBox() );
            }
        }
        rt.origin = convertToWorldSpace( rt.origin.x, rt.origin.y );
        return rt;

    }
    private CCQuadParticleSystem initParticle( String fname, int nMax ) {
        CCQuadParticleSystem stars = new CCQuadParticleSystem( nMax );
        stars.setTexture( CCTextureCache.sharedTextureCache().addImage( fname ) );

        stars.setDuration( 0.1f ); 
        stars.setEmitterMode( CCParticleSystem.kCCParticleModeRadius );
        stars.setAngle(90);
        stars.setAngleVar(360);
        stars.setStartRadius(10);
        stars.setEndRadius(90);
        stars.setRotatePerSecond( 10 );
        stars.setRotatePerSecondVar(40);
        stars.setLife( 0.1f );
        stars.setLifeVar( 1.5f );
        // Rate equals total over duration so the whole burst leaves within 0.1 s. For 65 particles
        // that is 650 per second.
        stars.setEmissionRate( stars.getTotalParticles() / stars.getDuration() ); 

  
        stars.setStartColor( new ccColor4F( 0.95f, 0.9f, 0.3f, 1.0f ) ); 
        stars.setStartColorVar(new ccColor4F( 0.5f, 0.5f, 0.5f, 0 ) );
        stars.setEndColor( new ccColor4F( 0.95f, 0.9f, 0.3f, 0.0f ) ); 
        stars.setEndColorVar( new ccColor4F( 0.5f, 0.5f, 0.5f, 0.0f ) ); 
        stars.setStartSize( 60.0f ); 
        stars.setStartSizeVar( 0.0f );
        stars.setEndSize( 0.0f ); 

        stars.setBlendAdditive( false ); 
        // The system removes itself once finished, so callers keep no reference to it.
        stars.setAutoRemoveOnFinish( true );

        return stars;
    }
    
    private int m_nCol = 0;
    private void effectEmit( int nCol ) {
        if( nCol < 4 ) {
            m_nCol = nCol;
            // No interval is given, so initParticle(float) is called on the next frame.
            schedule( "initParticle" );
        }                    
    }
    public void initParticle( float dt ) {
        // The callback unschedules itself first, so each effectEmit gives exactly one burst.
        unschedule( "initParticle" );
        CCQuadParticleSystem stars = initParticle( "stars.png", 65 );
        CGRect rect = m_arrayItemBox.get( m_nCol );
        CGPoint pt = rect.origin;
        // The burst is centred on the slot box. A box at (-50, -220) sized 100 × 80 gives (0,
        // -180).
        pt = CGPoint.ccpAdd( pt, CGPoint.ccp( rect.size.width /2, rect.size.height /2 ) );
        stars.setPosition( pt );
        // Z order 100000 draws the stars above every other child of this layer.
        addChild( stars, 100000 );

        stars.resetSystem();
    }


}
