/*
 * Draws a barn fill gauge above the barn: a frame sprite with a background and a scaled fill
 * sprite behind it, plus a "stored/capacity" label on top. The gauge is built once in onEnter, so
 * its numbers reflect Global.productArray and the stored "barnkey" capacity at the moment the
 * layer enters the scene. getFullBoundingBox lets callers hit-test the frame by collecting the
 * children tagged SIGN_SPRITE in world coordinates.
 */
package com.BRANORA.BigZombiesFarm.productview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.ZombieFarm3;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Barn;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.nodes.CCColourUtils;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class BarnProductView extends CCLayer {

	private Barn m_barn;
	private final int tagProgressBar = 100;
	private final int SIGN_SPRITE = 1234;
	private CCSprite	m_progressBar;
	private boolean		m_touched;
	private int price;
	private int score;
	public BarnProductView(Barn barn)
	{
		m_touched = false;
	}
	public void update(float dt)
	{
		if (ObjectManager.sharedManager().isLoading())
			return;
	}
	public CGRect getFullBoundingBox()
	{
		CGRect rt = CGRect.zero();
		// Unions the boxes of every child tagged SIGN_SPRITE, stopping at the first null child;
		// only the origin is then moved to world space, while the size stays in layer units.
		for (int i = 0; i < this.getChildren().size(); i++) {
			CCNode node = this.getChildren().get(i);
			if (node == null) break;
			if (node.getTag() == SIGN_SPRITE)
			{
				rt = CCColourUtils.CGRectUnion(rt, node.getBoundingBox());
			}
		}
		rt.origin = this.convertToWorldSpace(rt.origin.x, rt.origin.y);
		return rt;
	}

	private void makeProgressBar()
	{
		CCSprite bar = CCSprite.sprite("making_bar.png");
		bar.setAnchorPoint(CGPoint.ccp(0.5f, 1.0f));
		bar.setPosition(CGPoint.ccp(0.0f, 200.0f));
		addChild(bar);
		// The tag is what makes this frame count in getFullBoundingBox.
		bar.setTag(SIGN_SPRITE);

		CCSprite makingBar = CCSprite.sprite("making_bar_bg.png");
		makingBar.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		makingBar.setPosition(CGPoint.ccp(bar.getContentSize().width * 0.05f, bar.getContentSize().height / 3.2f));
		// Z order -2 for the background and -1 for the fill keeps the fill drawn over the
		// background and both drawn under the frame.
		bar.addChild(makingBar, -2, 0);

		CCSprite	sprite = CCSprite.sprite("making_bar_progress.png");
		sprite.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		sprite.setPosition(CGPoint.ccp(bar.getContentSize().width * 0.05f, bar.getContentSize().height / 3.2f));
		sprite.setScaleX(0.0f);
		m_progressBar = sprite;
		bar.addChild(m_progressBar, -1, 0);

		int nMakingNum = 0;
		// Counts stored goods over the ordinals from ITEM_WHITE_SUGAR up to, but not including,
		// ITEM_METAL.
		for (int i = GameDirector.ITEM.ITEM_WHITE_SUGAR.ordinal(); i < GameDirector.ITEM.ITEM_METAL.ordinal(); i++)
			nMakingNum += Global.productArray[i];
		int full = ((ZombieFarm3)CCDirector.sharedDirector().getActivity()).getPref().getInt("barnkey", 0);
		// The fill width is the stored share of capacity: 30 stored against a capacity of 100
		// gives scaleX 0.3 and the label "30/100".
		m_progressBar.setScaleX((float)nMakingNum/full);
		CCBitmapFontAtlas	label = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%d/%d", nMakingNum, full), "machine_item.fnt");
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		label.setScale(0.35f);
		label.setPosition(CGPoint.ccp(bar.getContentSize().width / 2, bar.getContentSize().height));
		bar.addChild(label);
	}

	@Override
	public void onEnter()
	{
		super.onEnter();


		makeProgressBar();

	}
	@Override
	public void onExit()
	{
		super.onExit();
		this.unschedule("update");
	}

}
