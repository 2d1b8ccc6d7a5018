/*
 * Builds a shop sprite for one object id, using the id's batch name for the image, with a
 * bitmap-font label showing the id's display name near the bottom at x 220, y 53.
 */
package com.BRANORA.BigZombiesFarm.scene.zombieview;

import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LevelItem extends CCSprite {

	public LevelItem(int id) {
		super(String.format("shop_%s.png", GameDirector.getObjInfo(id).batch_name));
		
		this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		this.setPosition(CGPoint.ccp(220, 180));
		this.setContentSize(CGSize.make(340, 210));
		
		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(GameDirector.getObjInfo(id).showName, "shop_item_font.fnt");
		label.setPosition(CGPoint.ccp(220, 53));
		this.addChild(label);
	}
}
