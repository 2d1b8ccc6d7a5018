// Stand-in for the cocos2d-android engine (not the real engine): eases an inner action out (1 - (1-t)^rate).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseOut extends CCEaseAction {
    private final float rate;

    public static CCEaseOut action(CCIntervalAction action, float rate) {
        return new CCEaseOut(action, rate);
    }

    protected CCEaseOut(CCIntervalAction action, float rate) {
        super(action);
        this.rate = rate;
    }

    @Override
    protected float ease(float t) {
        return 1f - (float) Math.pow(1f - t, rate);
    }

    @Override
    public CCEaseOut copy() {
        return new CCEaseOut(other.copy(), rate);
    }
}
