/*
 * Builds one tile of the silo grid for an item index: the item's icon from the shared texture
 * cache and a digit-atlas label showing its Global.productArray count. It reports a fixed 200x110
 * content size, which SiloScrollView uses for layout.
 */
package com.BRANORA.BigZombiesFarm.productview.siloview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class SiloItem extends CCLayer
{
	public static final int WIDTH	= 200;
	public static final int HEIGHT	= 110;
	
	public SiloItem(int itemId)
	{
		String imgFile	= GameDirector.getItemInfo(itemId).iconName;
		
		CCTextureCache cache	= CCTextureCache.sharedTextureCache();
		CCTexture2D tex		= cache.addImage(imgFile);
		
		// The frame rectangle covers the whole texture, so the full icon image is drawn.
		CCSpriteFrame frame	= CCSpriteFrame.frame(tex, CGRect.make(0,0, tex.getWidth(), tex.getHeight()), CGPoint.zero());
		CCSprite sprite	= CCSprite.sprite(frame);
		sprite.setPosition(CGPoint.ccp(140, 100));
		this.addChild(sprite);
			
		// The label is drawn from an image atlas of 22x31 glyph cells mapped from the character
		// '0', and the count is rendered as decimal digits.
		CCLabelAtlas label	= CCLabelAtlas.label(String.format("%d",Global.productArray[itemId]), "item_price_number.png", 22, 31, '0');
		label.setPosition(CGPoint.ccp(200, 100));
		this.addChild(label);
		// The size is set explicitly because layout uses the WIDTH and HEIGHT constants rather
		// than the children's extent.
		this.setContentSize(CGSize.make(WIDTH, HEIGHT));
	}
}
