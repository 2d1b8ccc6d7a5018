// Stand-in for the cocos2d-android engine (not the real engine): waits for its duration and does nothing.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
    public static CCDelayTime action(float d) {
        return new CCDelayTime(d);
    }

    protected CCDelayTime(float d) {
        super(d);
    }

    @Override
    public void update(float t) {
    }

    @Override
    public CCDelayTime copy() {
        return new CCDelayTime(duration);
    }
}
