/*
 * Shows the detail of one board order: its name, its price and a grid of the required items. The
 * constructor picks a random variant from 0 to 4 and fills pnIds, pnCounts and cost through
 * GameDirector.getBoardItems. It keeps the chosen variant for getRandId.
 */
package com.BRANORA.BigZombiesFarm.productview.orderview;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class DetailOrderView extends CCLayer {

    private GameDirector.ITEM[] pnIds = new GameDirector.ITEM[20];
    private int[] pnCounts = new int[20];
    private int[] cost = new int[1];
	private int m_index;  
	private int rand;
	
	int getRandId() {
		return rand;
	}
	public DetailOrderView(int idx) {
		int rand = 0;

		int index = 0;
		// Draws variants again until one reports at least one required item, so a board item needs
		// a variant with items for the constructor to return.
		while(index == 0) {
			rand = Global.arc4random()%5;
			index = GameDirector.getBoardItems(idx, rand, pnIds, pnCounts, cost);
		}
		this.rand = rand;
		m_index = index;
		
		String name = GameDirector.getBoardItemName(GameDirector.BOARD_ITEM.values()[idx]);
		
    	CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%s", name), "factory_dialog_font.fnt");
		label.setPosition(CGPoint.ccp(0, 260));   
		addChild(label, 10);
		
    	label = CCBitmapFontAtlas.bitmapFontAtlas(String.format("Price, %d", cost[0]), "factory_dialog_font.fnt");
		label.setPosition(CGPoint.ccp(0, 190));   
		addChild(label, 10);

		setIndex(idx,rand);
	}
	
	void setIndex(int index, final int randId) {
		for(int i = 0 ; i < m_index; i++) {
			DetailItem detailItem = new DetailItem(index, randId, pnIds[i].ordinal(), pnCounts[i]);
    		// Items go three per row, 120 apart, starting at x = -120, with rows at y = 60 and
    		// then -60; for example, item 4 lands at (0, -60).
    		detailItem.setPosition(CGPoint.ccp(-120 + i%3*120, -60 + (1-i/3)*120));
    		addChild(detailItem);
		}
	}
}
