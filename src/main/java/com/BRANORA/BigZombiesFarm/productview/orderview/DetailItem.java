/*
 * Draws one ingredient of an order: the item's image, a "held/required" label built from
 * Global.productArray and pnCount, and a check mark. The check mark is shown only when the held
 * count meets or exceeds the requirement.
 */
package com.BRANORA.BigZombiesFarm.productview.orderview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ResourceManager;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class DetailItem extends CCNode {

	// constructor
	public DetailItem(int type, int index, int pnId, int pnCount) {
		String imageName = ResourceManager.getItemImageName(pnId);
		
		CCSprite spr = CCSprite.sprite(imageName);
                spr.setPosition(CGPoint.ccp(0, 30));
                spr.setScale(.8f);
		addChild(spr);
		
		// Bitmap Atlas
		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d/%d",Global.productArray[pnId],pnCount), "shop_item_font.fnt");
		label.setPosition(CGPoint.ccp(0, -33));
		addChild(label);
		
		// check
		CCSprite sprCheck = CCSprite.sprite("check.png");
		sprCheck.setPosition(CGPoint.ccp(15, 15));
		addChild(sprCheck);
		sprCheck.setVisible(false);
		// For example, 5 held against 5 required shows the check, while 4 held does not.
		if(Global.productArray[pnId] >= pnCount)
			sprCheck.setVisible(true);
	}

}
