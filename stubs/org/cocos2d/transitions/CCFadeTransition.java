// Stand-in for the cocos2d-android engine (not the real engine): a scene change that completes after its duration (no fading is drawn).
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

/**
 * While it runs, the new scene has entered and the old one still runs; after the duration the
 * director makes the new scene the running one and the old scene exits.
 */
public class CCFadeTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;

    private CCFadeTransition(float duration, CCScene scene) {
        this.duration = duration;
        this.inScene = scene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(duration, scene);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (!inScene.isRunning())
            inScene.onEnter();
        schedule("setNewScene", duration);
    }

    /** Scheduled for the end of the transition. */
    public void setNewScene(float dt) {
        unschedule("setNewScene");
        CCDirector.sharedDirector().replaceScene(inScene);
    }

    @Override
    public void onExit() {
        super.onExit();
        if (CCDirector.sharedDirector().getRunningScene() != inScene && inScene.isRunning())
            inScene.onExit();
    }
}
