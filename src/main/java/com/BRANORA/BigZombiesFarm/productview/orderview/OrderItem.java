/*
 * Makes a tappable board-order button labelled with the name of the board item at the given index.
 * A tap calls onClicked, which passes the stored index to the delegate's addDetailView. The
 * delegate must be set before any tap, as OrderItemView does right after building each item.
 */
package com.BRANORA.BigZombiesFarm.productview.orderview;

import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class OrderItem extends CCNode 
{
	public interface OrderItemDelegate {
		public void addDetailView(int index);
	}
	
	// models
	private int m_id;
	
	protected OrderItemDelegate delegate;
	
	/*
	 * constructor
	 */
    public OrderItem(int index) {
        super();
        
        // menu
        CCMenu menu = CCMenu.menu();       
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        
        m_id = index;
        
        // button 
        CCMenuItemImage button = CCMenuItemImage.item("board_item.png", "board_item.png", this, "onClicked");
		button.setPosition(CGPoint.ccp(0, 0));
		menu.addChild(button);
		
		addChild(menu);

		// label
		String name = GameDirector.getBoardItemName(GameDirector.BOARD_ITEM.values()[index]);
    	CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(name, "shop_item_font.fnt");
        label.setPosition(CGPoint.ccp(0, 0));
        addChild(label);
    }

    /*
     *Interaction
     */
    public void onClicked(Object sender) {
    	delegate.addDetailView(m_id);
    }
}
