/*
 * Builds one fixed-size cell for the barn list, showing the product's icon from
 * GameDirector.getItemInfo and its current count from Global.productArray. The cell reports WIDTH
 * by HEIGHT as its content size, and BarnScrollView uses these to place cells in a grid.
 */
package com.BRANORA.BigZombiesFarm.productview.barnview;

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

public class BarnItem extends CCLayer 
{
	public final static int WIDTH = 200;
	public final static int HEIGHT = 110;
	
	// constructors
	public BarnItem(int barnItemId) {
		super();
		
		String image = GameDirector.getItemInfo(barnItemId).iconName;
		
		// TextureCache
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		
		// product icon
		CCTexture2D tex = cache.addImage(image);
		// The frame covers the whole texture, so the icon appears at its natural size.
		CCSpriteFrame frame = CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.zero());
		CCSprite product_icon = CCSprite.sprite(frame);
		product_icon.setPosition(CGPoint.ccp(140, 100));
		addChild(product_icon);
		
		// product count
		CCLabelAtlas label = CCLabelAtlas.label(String.format("%d", Global.productArray[barnItemId]), "item_price_number.png", 22, 31, '0');
        label.setPosition(CGPoint.ccp(200, 100));
        addChild(label);

		// set content size
		setContentSize(CGSize.make(WIDTH, HEIGHT));
	}
}
