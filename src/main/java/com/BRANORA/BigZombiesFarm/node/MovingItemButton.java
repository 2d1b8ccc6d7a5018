/*
 * A drag button that also runs the drop test on every move, so the target action can fire while
 * dragging, and that removes its parent node with cleanup after release.
 */
package com.BRANORA.BigZombiesFarm.node;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class MovingItemButton extends ItemButton {

	public  MovingItemButton(String spriteName, CCNode target, String action) {
		super(spriteName, target, action);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		touchProcess(event);
		
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);

		this.getParent().removeFromParentAndCleanup(true);		
		
		return false;
	}
}
