// Stand-in for the cocos2d-android engine (not the real engine): a window-sized node that can take touches through CCTouchDispatcher.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDelegateProtocol;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Content size = winSize at creation, anchor (0.5, 0.5); the position is the bottom-left corner
 * (the anchor is ignored for position) while scaling happens around the anchor.
 */
public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
    /** When true, the layer registers itself (registerWithTouchDispatcher) while it is running. */
    protected boolean isTouchEnabled_;

    public CCLayer() {
        this(CCDirector.sharedDirector().winSize());
    }

    private CCLayer(CGSize winSize) {
        super(0.5f, 0.5f, winSize.width, winSize.height, false);
    }

    public static CCLayer node() {
        return new CCLayer();
    }

    /** Registers at once if running, otherwise on enter; unregisters when turned off or on exit. */
    public void setIsTouchEnabled(boolean enabled) {
        if (isTouchEnabled_ == enabled)
            return;
        isTouchEnabled_ = enabled;
        if (isRunning()) {
            if (enabled)
                registerWithTouchDispatcher();
            else
                CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
    }

    /** Default: a targeted delegate at priority 0 that does not swallow. */
    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled_)
            registerWithTouchDispatcher();
        super.onEnter();
    }

    @Override
    public void onExit() {
        if (isTouchEnabled_)
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        super.onExit();
    }

    /** Claims the touch by default, as the engine does. */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
