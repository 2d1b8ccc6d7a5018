/*
 * A draggable button that shows a number on a background sprite placed against its top edge, at
 * z-order -100 so it sits behind the button image. setNumber rebuilds the number label inside that
 * background.
 */
package com.BRANORA.BigZombiesFarm.node;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class CountableItemButton extends MovingItemButton {
	private final int tag_CountableItemButton_number_bg	= 100;
	private final int tag_CountableItemButton_number	= 101;
	
	private int m_number;
	
	public CountableItemButton(String spriteName, CCNode target, String action) {
		super(spriteName, target, action);
		// -1 means no number has been set yet, so a first setNumber call with any other value
		// builds a label.
		m_number = -1;

		CCSprite textFrame = CCSprite.sprite("farm_text_bg.png"); 		
		textFrame.setPosition(CGPoint.ccp(0, this.getContentSize().height));
		textFrame.setAnchorPoint(CGPoint.zero());
		this.addChild(textFrame, -100, tag_CountableItemButton_number_bg);
	}

	public void setNumber(int number) {
		if(m_number != number) {
			m_number = number;

			String buf = String.format("%d", number);
			CCNode frame = this.getChildByTag(tag_CountableItemButton_number_bg);
			// The previous label is removed before a new one is added, so only one number is ever
			// shown.
			if(frame != null && frame.getChildByTag(tag_CountableItemButton_number) != null) {
				frame.removeChildByTag(tag_CountableItemButton_number, true);
			}
			CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(buf, "machine_item.fnt");
			label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
			label.setScale(0.4f);
			CCNode textFrame = getChildByTag(tag_CountableItemButton_number_bg);
			label.setPosition(CGPoint.ccp(textFrame.getContentSize().width/2, textFrame.getContentSize().height/2));
			textFrame.addChild(label);
			
			label.setTag(tag_CountableItemButton_number);
		}
	}
}
