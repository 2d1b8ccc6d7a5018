// Stand-in for the cocos2d-android engine (not the real engine): keeps the running scene and drives it from the main looper, one frame every 1/60 s.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

/**
 * Each frame (dt = uptime since the previous frame): first the due selectors of every running
 * node, then one step of every running node's actions. Both work on snapshots, so callbacks may
 * add, remove, schedule and stop freely. Exceptions from callbacks propagate out of the looper.
 */
public class CCDirector {
    /** Created on first use; a host that resets static fields gets a fresh one. */
    private static CCDirector shared;
    private static final double FRAME_MS = 1000.0 / 60;

    private Activity activity;
    private View view;
    private CCScene runningScene;
    /** The scene a transition is fading out of; it exits when the transition ends. */
    private CCScene outgoingScene;
    private final LinkedHashSet<CCNode> runningNodes = new LinkedHashSet<CCNode>();

    private Handler handler;
    private boolean looping;
    private long loopStart, loopFrames, lastFrameTime, frameNumber;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    private CCDirector() {
    }

    public static CCDirector sharedDirector() {
        if (shared == null)
            shared = new CCDirector();
        return shared;
    }

    /** Called by CCActivity.onCreate: the game view, its activity, and the start of the frame loop. A scene left from an earlier view is ended. */
    public void attachInView(View v) {
        endScene(runningScene);
        endScene(outgoingScene);
        runningScene = null;
        outgoingScene = null;
        runningNodes.clear();
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
        if (handler != null)
            handler.removeCallbacks(frame);
        view = v;
        Context c = v.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper)
            c = ((ContextWrapper) c).getBaseContext();
        activity = (Activity) c;
        handler = new Handler(Looper.getMainLooper());
        startLoop();
    }

    public Activity getActivity() {
        return activity;
    }

    /** The game view's size; before layout, the activity's display size. */
    public CGSize winSize() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
            return CGSize.make(view.getWidth(), view.getHeight());
        DisplayMetrics dm = activity != null ? activity.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    float winHeight() {
        return winSize().height;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    /**
     * Without a transition the old scene exits (and is cleaned up) and the new one enters at once.
     * With a CCFadeTransition the transition becomes the running scene and enters its new scene;
     * the old scene keeps running until the transition ends and calls replaceScene(new scene).
     */
    public void replaceScene(CCScene scene) {
        if (scene == null)
            throw new IllegalArgumentException("replaceScene: scene is null");
        CCScene old = runningScene;
        if (scene instanceof CCFadeTransition) {
            endScene(outgoingScene);
            outgoingScene = old;
            runningScene = scene;
            if (!scene.isRunning())
                scene.onEnter();
            return;
        }
        runningScene = scene;
        if (old != scene)
            endScene(old);
        CCScene out = outgoingScene;
        outgoingScene = null;
        if (out != scene)
            endScene(out);
        if (!scene.isRunning())
            scene.onEnter();
    }

    private static void endScene(CCScene s) {
        if (s == null)
            return;
        if (s.isRunning())
            s.onExit();
        ((CCNode) s).cleanup();
    }

    /** Stops the frame loop (CCActivity.onPause). */
    public void onPause() {
        looping = false;
        if (handler != null)
            handler.removeCallbacks(frame);
    }

    /** Restarts the frame loop (CCActivity.onResume). */
    public void onResume() {
        if (handler != null)
            startLoop();
    }

    private void startLoop() {
        handler.removeCallbacks(frame);
        looping = true;
        lastFrameTime = SystemClock.uptimeMillis();
        loopStart = lastFrameTime;
        loopFrames = 0;
        postNextFrame();
    }

    private void postNextFrame() {
        loopFrames++;
        long at = loopStart + Math.round(loopFrames * FRAME_MS);
        long now = SystemClock.uptimeMillis();
        if (at <= now) {
            loopStart = now;
            loopFrames = 1;
            at = now + Math.round(FRAME_MS);
        }
        handler.postAtTime(frame, at);
    }

    private void drawFrame() {
        if (!looping)
            return;
        postNextFrame();
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        frameNumber++;
        for (CCNode n : new ArrayList<CCNode>(runningNodes))
            n.tickTimers(dt);
        for (CCNode n : new ArrayList<CCNode>(runningNodes))
            n.stepActions(dt, frameNumber);
    }

    long frameNumber() {
        return frameNumber;
    }

    void nodeEntered(CCNode n) {
        runningNodes.add(n);
    }

    void nodeExited(CCNode n) {
        runningNodes.remove(n);
    }
}
