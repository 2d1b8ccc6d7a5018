// Stand-in for the cocos2d-android engine (not the real engine): what a touch delegate (every CCLayer) answers; each call gets the whole Android event.
package org.cocos2d.events;

import android.view.MotionEvent;

public interface CCTouchDelegateProtocol {
    /** True claims the touch: the delegate then gets its moves, end and cancel. */
    boolean ccTouchesBegan(MotionEvent event);

    boolean ccTouchesMoved(MotionEvent event);

    boolean ccTouchesEnded(MotionEvent event);

    boolean ccTouchesCancelled(MotionEvent event);
}
