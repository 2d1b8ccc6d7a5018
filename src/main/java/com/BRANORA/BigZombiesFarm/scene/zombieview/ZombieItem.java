/*
 * Builds a list-item sprite for one object id from its shop image. The whole texture becomes a
 * single frame, and the content size is then forced to 960 by 170 whatever the image's size.
 */
package com.BRANORA.BigZombiesFarm.scene.zombieview;

import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

//zombie scene list view item
public class ZombieItem extends CCSprite {

	protected static final int WIDTH = 960;
	protected static final int HEIGHT = 170;
	
	public ZombieItem(int id) {
		String imageName = String.format("shop_%s.png", GameDirector.getObjInfo(id).batch_name);
		
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(imageName);
		// Initialises from a frame made from the cached texture that covers the full texture
		// rectangle.
		super.init(CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()),CGPoint.zero()));
		
		this.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		this.setPosition(CGPoint.ccp(100, 160));
		this.setContentSize(CGSize.make(WIDTH, HEIGHT));
	} 
	
	private void refreshState() {

	}
	
}
