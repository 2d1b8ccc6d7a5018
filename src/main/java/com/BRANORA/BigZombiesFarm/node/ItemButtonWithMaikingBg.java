/*
 * A drag button that, while held, shows a description frame for a game item next to itself. setId
 * builds the frame from GameDirector data. ccTouchesBegan adds the frame as a child behind the
 * image, and both touch-begin and touch-move place it through adjustFramePosition. ccTouchesEnded
 * removes the frame before the normal drop handling. When movable, the frame tries slots around
 * the button until one fits on the visible screen; otherwise it stays at a fixed slot above.
 */
package com.BRANORA.BigZombiesFarm.node;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ResourceManager;
import com.BRANORA.BigZombiesFarm.VisibleRect;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameItem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ItemButtonWithMaikingBg extends ItemButton {
	public final int tag_ItemButtonWithMakingBg_text_bg = 100;
	public final int tag_CountableItemButton_number = 101;

	/**
	 * The frame built by setId is reused on every press; it stays null until setId runs, and no
	 * frame is shown in that case.
	 */
	private CCSprite m_showSprite = null;

	private boolean m_movable = true;

	private int m_index = 0;

	public ItemButtonWithMaikingBg(String spriteName, CCNode target,
			String action) {
		super(spriteName, target, action);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean ret = super.ccTouchesBegan(event);
		if (ret) {
			CCSprite textFrame = m_showSprite;
			setShowSprite(textFrame);

			if (textFrame != null) {
				// A z-order of -100 draws the frame behind the button image.
				this.addChild(textFrame, -100, tag_ItemButtonWithMakingBg_text_bg);

				adjustFramePosition();
			}
		}
		return ret;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (m_movable)
			adjustFramePosition();
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// The frame is removed with cleanup before the base class snaps the button back and runs
		// the drop action.
		CCNode frame = this.getChildByTag(tag_ItemButtonWithMakingBg_text_bg);
		if (frame != null) {
			frame.removeFromParentAndCleanup(true);
		}
		return super.ccTouchesEnded(event);
	}

	public void setShowSprite(CCSprite showSprite) {
		m_showSprite = showSprite;
	}

	public void setId(int index) {
		m_index = index;
		m_showSprite = makeItemButtonDescription(m_index);
	}

	/**
	 * Frame layout, top to bottom: the item name, then either the coin price or one line per
	 * wanted item, then the time string.
	 */
	private CCSprite makeItemButtonDescription(int itemID) {
		CCSprite textFrame = CCSprite.sprite("formake_item_frame_bg.png");

		GameDirector.ITEM_INFO itemInfo = GameDirector.getItemInfo(itemID);

		CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(
				String.format("%s", itemInfo.name),
				"machine_item.fnt");
		label.setAnchorPoint(CGPoint.ccp(0.5f, 1.0f));

		label.setPosition(CGPoint.ccp(
				textFrame.getContentSize().width / 2,
				textFrame.getContentSize().height * 0.9f));

		label.setScale(0.4f);

		textFrame.addChild(label);

		CCBitmapFontAtlas descriptionLabel;

		GameDirector.ITEM[] items = new GameDirector.ITEM[20];
		int[] item_count = new int[10];
		// The return value is used as the number of filled entries in items and item_count; zero
		// takes the price branch instead of listing items.
		int count = GameDirector.getWantedItems(
				GameDirector.ITEM.values()[itemID], items, item_count);
		if(count == 0) {
			int coin = itemInfo.max_price;
			descriptionLabel = CCBitmapFontAtlas.bitmapFontAtlas(
					String.format("Coin , %d", coin), "machine_item.fnt");
			descriptionLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
			descriptionLabel.setPosition(CGPoint.ccp(
					textFrame.getContentSize().width * 0.1f,
					textFrame.getContentSize().height * 2.0f / 3.0f));
			descriptionLabel.setScale(0.3f);
			textFrame.addChild(descriptionLabel);
		} else {
			for (int i = 0; i < count; i++) {
				String itemName = ResourceManager.getItemName(items[i].ordinal());

				descriptionLabel = CCBitmapFontAtlas
						.bitmapFontAtlas(String.format("%s , %d/%d", itemName,
								Global.productArray[items[i].ordinal()],
								item_count[i]), "machine_item.fnt");
				descriptionLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));

				descriptionLabel
						.setPosition(CGPoint.ccp(textFrame.getContentSize().width * 0.1f,
								textFrame.getContentSize().height * 2.0f / 3.0f - i
										* textFrame.getContentSize().height * 0.1f));

				descriptionLabel.setScale(0.3f);

				textFrame.addChild(descriptionLabel);
			}
		}

		String timeString = GameItem.getTimeString(itemInfo.time);

		label = CCBitmapFontAtlas.bitmapFontAtlas(
				timeString,
				"machine_item.fnt");
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));

		label.setPosition(CGPoint.ccp(
				textFrame.getContentSize().width / 2,
				textFrame.getContentSize().height * 0.06f));

		label.setScale(0.3f);

		textFrame.addChild(label);

		return textFrame;

	}

	/**
	 * Tries slots 0 to 7 in order and stops at the first whose four corners all lie in the visible
	 * rectangle; if none fits, the frame stays at the last slot tried.
	 */
	private void adjustFramePosition() {
		CCNode frame = this.getChildByTag(tag_ItemButtonWithMakingBg_text_bg);
		if (frame != null) {
			if (m_movable) {
				boolean inBottomLeft, inBottomRight, inTopLeft, inTopRight;
				CGRect rt;
				int i = 0;
				CGRect rtScreen = VisibleRect.getVisibleRect();
				do {
					setPositionNo(frame, i);
					rt = frame.getBoundingBox();
					// The box origin is converted to world space so it can be compared with the
					// screen rectangle.
					rt.origin = convertToWorldSpace(rt.origin.x, rt.origin.y);
					inBottomLeft = CGRect.containsPoint(rtScreen, CGPoint.ccp(
							rt.origin.x, rt.origin.y));
					inBottomRight = CGRect.containsPoint(rtScreen, CGPoint.ccp(
							rt.origin.x + rt.size.width, rt.origin.y));
					inTopLeft = CGRect.containsPoint(rtScreen, CGPoint.ccp(
							rt.origin.x, rt.origin.y + rt.size.height));
					inTopRight = CGRect
							.containsPoint(
									rtScreen,
									CGPoint.ccp(rt.origin.x + rt.size.width,
											rt.origin.y + rt.size.height));
				} while (++i < 8 && !(inBottomLeft && inBottomRight && inTopLeft && inTopRight));
			} else {
				setPositionNo(frame, 8);
			}
		}
	}

	/**
	 * Places the frame around the button with an edge gap of 20% of the button size: 0 above
	 * centred, 1 right, 2 below left, 3 left, 4 above right, 5 below right, 7 above left, and 8
	 * above centred but higher. For a 100x80 button, slot 1 anchors the frame's left middle at
	 * (120, 40).
	 */
	private void setPositionNo(CCNode sprite, int nPartNo) {
		if (nPartNo == 0) {
			sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			sprite.setPosition(CGPoint.ccp(getContentSize().width / 2,
					getContentSize().height));
		} else if (nPartNo == 4) {
			sprite.setAnchorPoint(CGPoint.ccp(0f, 0.0f));
			sprite.setPosition(CGPoint.ccp(getContentSize().width * 1.2f,
					getContentSize().height * 1.2f));
		} else if (nPartNo == 1) {
			sprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.5f));
			sprite.setPosition(CGPoint.ccp(getContentSize().width * 1.2f,
					getContentSize().height / 2));
		} else if (nPartNo == 5) {
			sprite.setAnchorPoint(CGPoint.ccp(0.0f, 1.f));
			sprite.setPosition(CGPoint.ccp(getContentSize().width * 1.2f,
					-getContentSize().height * 0.2f));
		} else if (nPartNo == 2) {
			sprite.setAnchorPoint(CGPoint.ccp(1.0f, 1.f));
			sprite.setPosition(CGPoint.ccp(-getContentSize().width * 0.2f,
					-getContentSize().height * 0.2f));
		} else if (nPartNo == 3) {
			sprite.setAnchorPoint(CGPoint.ccp(1.0f, 0.5f));
			sprite.setPosition(CGPoint.ccp(-getContentSize().width * 0.2f,
					getContentSize().height / 2));
		} else if (nPartNo == 7) {
			sprite.setAnchorPoint(CGPoint.ccp(1.f, 0.0f));
			sprite.setPosition(CGPoint.ccp(-getContentSize().width * 0.2f,
					getContentSize().height * 1.2f));
		} else if (nPartNo == 8) {
			sprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
			sprite.setPosition(CGPoint.ccp(getContentSize().width / 2,
					getContentSize().height * 1.3f));
		}
	}

	public void setMovale(boolean movable) {
		m_movable = movable;
	}
}
