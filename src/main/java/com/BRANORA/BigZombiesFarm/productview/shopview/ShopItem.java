/*
 * Builds one shop card: the item picture, greyed out when the item is locked or above the player's
 * level, plus a notice badge, a price plate with digit-atlas price, the item's name and an "Unlock
 * At Level" caption. ShopScrollView stacks these cards in rows and uses getItemSprite for hit
 * testing and press animation.
 */
package com.BRANORA.BigZombiesFarm.productview.shopview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class ShopItem extends CCNode{
	public static int WIDTH = 320;
	public static int HEIGHT = 230;
	private CCSprite m_sprite;
	private CCSprite m_ItemSprite;
	private boolean m_bLocked;
	private int m_ID;
	public ShopItem(int id)
	{
		String strName =  String.format("shop_%s.png",GameDirector.getObjInfo(id).batch_name);
		m_sprite = CCSprite.sprite(strName);
		m_ID = id;
		// The item is dimmed when its global lock flag is set or the current level is below its
		// unlockLevel; ShopScrollView uses the same test to decide whether a press can pick the
		// item up. The tint is set only here, so setLockState does not change the colour.
		if(Global.bLockArray[id] || (Global.m_nCurLevel < GameDirector.getObjInfo(m_ID).unlockLevel))
		{
			m_sprite.setColor(ccColor3B.ccc3(128, 128, 128));
		} 
		m_sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		m_sprite.setPosition(CGPoint.ccp(220, 160));
		addChild(m_sprite);
		
		// The item sprite is the same object as m_sprite, so taps are tested against the picture's
		// bounds, not the whole 320x230 card.
		m_ItemSprite =  m_sprite;
		
		CCSprite notice = CCSprite.sprite("shop_notice.png");
		notice.setAnchorPoint(CGPoint.ccp(0.0f, 1.0f));
		notice.setPosition(CGPoint.ccp(5, 215));
		addChild(notice);
		
		CCSprite priceBack = CCSprite.sprite("shop_price.png");
		priceBack.setScaleX(1.15f);
		priceBack.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		priceBack.setPosition(CGPoint.ccp(23, 0));
		addChild(priceBack);
		
		// This size matches HEIGHT, which ShopScrollView uses as the row spacing.
		setContentSize(CGSize.make(ShopItem.WIDTH, ShopItem.HEIGHT));
		// The atlas maps glyph cells of 22x31 pixels upward from the character '0', so the price
		// is formatted as plain decimal digits.
		CCLabelAtlas lblPrice = CCLabelAtlas.label(String.format("%d", GameDirector.getObjInfo(id).price), "item_price_number.png", 22, 31, '0');
		lblPrice.setPosition(CGPoint.ccp(130, 33));
		addChild(lblPrice);
		
		CCBitmapFontAtlas name = CCBitmapFontAtlas.bitmapFontAtlas(GameDirector.getObjInfo(id).batch_name, "shop_item_font.fnt");
		name.setScaleX(0.7f);
		name.setPosition(CGPoint.ccp(70, 150));
		addChild(name);
		
		CCBitmapFontAtlas lblLevel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Unlock At\n   Level %d", GameDirector.getObjInfo(id).unlockLevel), "shop_item_font.fnt");
		lblLevel.setScale(0.5f);
		lblLevel.setPosition(CGPoint.ccp(70, 120));
		addChild(lblLevel);
	}
	
	public void setLockState(boolean state)
	{
		m_bLocked = state;
	}
	public CCSprite getItemSprite()
	{
		return m_ItemSprite;
	}
}
