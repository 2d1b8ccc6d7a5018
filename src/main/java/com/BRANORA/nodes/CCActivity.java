package com.BRANORA.nodes;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Base activity of the cocos2d game: a FrameLayout holding the engine's game view, with the
 * director attached and paused and resumed with the activity.
 *
 * After onCreate the director is attached: getActivity() is this activity and runWithScene may
 * be called. Android views (e.g. an EditText) can be laid over the game view through getLayout().
 */
public class CCActivity extends Activity {
    private FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        CCGLSurfaceView view = new CCGLSurfaceView(this);
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        CCDirector.sharedDirector().attachInView(view);
    }

    /** The content view: the game view is its first child. */
    public FrameLayout getLayout() {
        return layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CCDirector.sharedDirector().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CCDirector.sharedDirector().onResume();
    }
}
