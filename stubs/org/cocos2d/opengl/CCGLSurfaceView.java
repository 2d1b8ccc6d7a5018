// Stand-in for the cocos2d-android engine (not the real engine): the game's view; draws nothing and hands every touch event to CCTouchDispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return CCTouchDispatcher.sharedDispatcher().onTouchEvent(event);
    }
}
