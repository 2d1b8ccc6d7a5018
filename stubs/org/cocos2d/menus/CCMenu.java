// Stand-in for the cocos2d-android engine (not the real engine): a layer of menu items that takes touches first (priority -128, swallowing) and fires the item released on.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Every CCMenuItem child counts, however it was added. An item is hit when the finger is inside
 * its content rect, through its whole world transform. Only enabled items that are visible along
 * with all their ancestors are hit, and only while the menu runs. The item under the finger when
 * it goes down is tracked; it fires on release if the finger is still on it.
 */
public class CCMenu extends CCLayer {
    private static final int kCCMenuTouchPriority = -128;

    private CCMenuItem selectedItem;
    private boolean tracking;
    private int trackedPointer;

    private CCMenu() {
        isTouchEnabled_ = true;
    }

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        int z = 0;
        for (CCMenuItem item : items)
            menu.addChild(item, z++);
        return menu;
    }

    @Override
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, kCCMenuTouchPriority, true);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (tracking || !isRunning() || !shown(this))
            return false;
        int index = event.getActionIndex();
        CCMenuItem item = itemAt(event, index);
        if (item == null)
            return false;
        tracking = true;
        trackedPointer = event.getPointerId(index);
        selectedItem = item;
        item.selected();
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (!tracking)
            return false;
        int index = event.findPointerIndex(trackedPointer);
        if (index < 0)
            return true;
        CCMenuItem item = itemAt(event, index);
        if (item != selectedItem) {
            if (selectedItem != null)
                selectedItem.unselected();
            selectedItem = item;
            if (item != null)
                item.selected();
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (!tracking)
            return false;
        int index = event.findPointerIndex(trackedPointer);
        CCMenuItem item = index < 0 ? null : itemAt(event, index);
        CCMenuItem selected = selectedItem;
        tracking = false;
        selectedItem = null;
        if (selected != null) {
            selected.unselected();
            if (item == selected)
                selected.activate();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if (tracking && selectedItem != null)
            selectedItem.unselected();
        tracking = false;
        selectedItem = null;
        return true;
    }

    @Override
    public void onExit() {
        if (tracking && selectedItem != null)
            selectedItem.unselected();
        tracking = false;
        selectedItem = null;
        super.onExit();
    }

    /** The first hittable item under pointer index of event, or null. */
    private CCMenuItem itemAt(MotionEvent event, int index) {
        if (!isRunning() || !shown(this))
            return null;
        CGPoint world = CGPoint.ccp(event.getX(index),
                CCDirector.sharedDirector().winSize().height - event.getY(index));
        for (CCNode child : getChildren()) {
            if (!(child instanceof CCMenuItem))
                continue;
            CCMenuItem item = (CCMenuItem) child;
            if (!item.isEnabledItem() || !item.getVisible())
                continue;
            CGPoint p = item.convertToNodeSpace(world);
            if (p.x >= 0 && p.y >= 0 && p.x <= item.getContentSize().width && p.y <= item.getContentSize().height)
                return item;
        }
        return null;
    }

    /** Visible, with every ancestor visible. */
    private static boolean shown(CCNode node) {
        for (CCNode n = node; n != null; n = n.getParent())
            if (!n.getVisible())
                return false;
        return true;
    }
}
