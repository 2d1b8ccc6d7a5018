// Stand-in for the cocos2d-android engine (not the real engine): repeats an interval action forever, carrying leftover time.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCIntervalAction inner;
    private float time;

    public static CCRepeatForever action(CCIntervalAction action) {
        return new CCRepeatForever(action);
    }

    protected CCRepeatForever(CCIntervalAction action) {
        inner = action;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        time = 0;
        inner.startWithTarget(aTarget);
    }

    @Override
    public void step(float dt) {
        time += dt;
        inner.step(dt);
        // A callback inside may have stopped this action (target cleared): stop stepping then.
        while (target != null && inner.isDone()) {
            float left = Math.max(0f, time - inner.getDuration());
            inner.stop();
            inner.startWithTarget(target);
            time = left;
            if (inner.getDuration() <= 0) {
                break; // a zero-length inner action runs once per frame, not in an endless loop
            }
            inner.step(left);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void stop() {
        inner.stop();
        super.stop();
    }
}
