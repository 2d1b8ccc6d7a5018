/*
 * A popup layer for buying one extra item with coins. The constructor builds a background, the
 * item's shop image with its owned count, a close button and a buy button, then scales the layer
 * in from zero. The buy handler checks Global.m_nCoin against the item price, subtracts the price,
 * bumps the matching slot of Global.productArray through getIncItemCount and refreshes the count
 * label, or else shows a shortage message. Closing scales the layer back to zero and removes it
 * from its parent only after that animation ends, and the layer registers as a swallowing touch
 * target at Global.DIALOG_ORDER.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ExtraView extends CCLayer {
    
    /**
     * The tag lets ccTouchesBegan fetch the background sprite again to read its bounding box.
     */
    private static final int tag_setting_bg = 100;
    
    /**
     * The object on sale: its id picks the product slot, batch_name picks the image and price is
     * what each purchase charges.
     */
    private GameDirector.OBJECT_INFO _info;
    
    // Label values
    private CCBitmapFontAtlas lackLabel;
    private CCBitmapFontAtlas countLabel;
    /**
     * Count after the last purchase, written only by getIncItemCount and read by onBuyExtra to
     * refresh countLabel.
     */
    private int itemCount;
    
    public ExtraView(GameDirector.OBJECT_INFO info) {
        setIsTouchEnabled(true);
        
        _info = info;
        
        // Add background
        CCSprite bg = CCSprite.sprite("setting_bg.png");
        bg.setPosition(CGPoint.zero());
        addChild(bg, 0, tag_setting_bg);
        
        // The image name is built from batch_name, so every sold object needs a matching
        // shop_<batch_name>.png asset.
        String strName = String.format("shop_%s.png", info.batch_name);
        
        CCSprite extraSprite = CCSprite.sprite(strName);
        extraSprite.setPosition(CGPoint.ccp(-100, 40));
        addChild(extraSprite);
        
        countLabel = CCBitmapFontAtlas
                .bitmapFontAtlas(String.format("%d", getItemCount(info)), "shop_item_font.fnt");
        countLabel.setPosition(CGPoint.ccp(180, 40));
        countLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The count label is a child of the item sprite, so (180, 40) is relative to that sprite
        // rather than to the layer.
        extraSprite.addChild(countLabel);
        
        // Starts as a single space so the label already exists and can later be switched to the
        // shortage message.
        lackLabel = CCBitmapFontAtlas.bitmapFontAtlas(" ", "shop_item_font.fnt");
        lackLabel.setPosition(CGPoint.ccp(0, -20));
        lackLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        addChild(lackLabel);
        
        CCMenu menu = CCMenu.menu();
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);
        
        CCMenuItemImage button;
        
        // close button
        button = CCMenuItemImage.item("setting_close.png", "setting_close.png", this, "onClose");
        button.setPosition(CGPoint.ccp(234, 176));
        menu.addChild(button);
        
        button = CCMenuItemImage.item("setting_btn.png", "setting_btn.png", this, "onBuyExtra");
        button.setPosition(CGPoint.ccp(0, -100));
        menu.addChild(button);
        
        CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas("TO START ACTION", "shop_item_font.fnt");
        label.setPosition(CGPoint.ccp(165, 38));
        label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        // The button variable now holds the buy button, so this caption is attached to it and
        // moves with it.
        button.addChild(label);
        
        label = CCBitmapFontAtlas.bitmapFontAtlas("Buy Extras", "shop_item_font.fnt");
        label.setPosition(CGPoint.ccp(0, 156));
        label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        addChild(label);
        label.setScale(1.5f);
        
        // The layer starts at scale 0 and grows to 1 over 0.4 s; ease-out rate 5 puts most of the
        // growth at the start.
        setScale(0.0f);
        setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
        CCScaleTo move = CCScaleTo.action(0.4f, 1.0f);
        CCEaseOut move_ease = CCEaseOut.action(move.copy(), 5);
        
        this.runAction(move_ease);
        
    }
    
    /**
     * Maps the object id to its slot in Global.productArray: 40 glue, 41 plastic, 42 rubber, 43
     * metal, 44 glass.
     */
    private int getItemCount(GameDirector.OBJECT_INFO info) {
    	GameDirector.ITEM index = null;
        switch (info.id) {
        case 40:
            index = GameDirector.ITEM.ITEM_GLUE;
            break;
        case 43:
            index = GameDirector.ITEM.ITEM_METAL;
            break;
        case 44:
            index = GameDirector.ITEM.ITEM_GLASS;
            break;
        case 42:
            index = GameDirector.ITEM.ITEM_RUBBER;
            break;
        case 41:
            index = GameDirector.ITEM.ITEM_PLASTIC;
            break;
        default:
            break;
        }
        // The slot is the ordinal of the ITEM constant chosen by the switch above.
        return Global.productArray[index.ordinal()];
    }

    /**
     * Uses the same id-to-item mapping as getItemCount, increments the global count in place and
     * caches the new value in itemCount.
     */
    private void getIncItemCount(GameDirector.OBJECT_INFO info) {
      GameDirector.ITEM index = null;
      switch (info.id) {
      case 40:
          index = GameDirector.ITEM.ITEM_GLUE;
          break;
      case 43:
          index = GameDirector.ITEM.ITEM_METAL;
          break;
      case 44:
          index = GameDirector.ITEM.ITEM_GLASS;
          break;
      case 42:
          index = GameDirector.ITEM.ITEM_RUBBER;
          break;
      case 41:
          index = GameDirector.ITEM.ITEM_PLASTIC;
          break;
      default:
          break;
      }
      Global.productArray[index.ordinal()]++;
      itemCount = Global.productArray[index.ordinal()];
    }
    
    public void onClose(Object sender) {
        Close();
    }
    
    public void onBuyExtra(Object sender) {
    	// Coins must strictly exceed the price: with 250 coins and price 100 the balance drops to
    	// 150 and the count rises by one, while 100 coins against price 100 shows the shortage
    	// message.
    	if(Global.m_nCoin > _info.price) {
    		Global.m_nCoin-=_info.price;
    		getIncItemCount(_info);
    		countLabel.setString(String.format("%d", itemCount));
    	} else {
    		lackLabel.setString("YOUR COIN IS NOT ENOUGH!");
    	}
    }
    
    public void onAnimationEnded()
    {
        this.removeFromParentAndCleanup(true);
    }
    
    private void onClickChangeName(Object sender) {
    }

    private void Close() {
        CCScaleTo move = CCScaleTo.action(0.3f, 0.0f);
        CCEaseOut move_ease = CCEaseOut.action(move.copy(), 1);
        // CCCallFunc runs only after the eased shrink finishes, so the layer is removed once it
        // has reached scale 0.
        CCSequence seq2 = CCSequence.actions(move_ease, CCCallFunc.action(this, "onAnimationEnded"));

        this.runAction(seq2);
    }

    @Override
    public void registerWithTouchDispatcher()
    {
        // Passing true swallows the touches this layer claims, so they are not handed on to
        // lower-priority delegates.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Global.DIALOG_ORDER, true);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event)
    {
    	CGPoint point = this.convertTouchToNodeSpace(event);
    	
        // Claim touches outside the background box so they don't reach the layers below
        CGRect bBox = getChildByTag(tag_setting_bg).getBoundingBox();
        
        // Inside the background box this returns false, leaving those touches unclaimed by this
        // layer.
        if (!CGRect.containsPoint(bBox, point))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
