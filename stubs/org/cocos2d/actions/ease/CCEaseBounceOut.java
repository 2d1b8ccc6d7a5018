// Stand-in for the cocos2d-android engine (not the real engine): drives an inner action on a bouncing ease-out curve.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

/**
 * Drives the inner action on a bounce-out curve; reverse() throws here, while cocos2d returns a
 * bounce-in ease of the reversed inner action.
 */
public class CCEaseBounceOut extends CCEaseAction {
    public static CCEaseBounceOut action(CCIntervalAction action) {
        return new CCEaseBounceOut(action);
    }

    protected CCEaseBounceOut(CCIntervalAction action) {
        super(action);
    }

    @Override
    protected float ease(float t) {
        if (t >= 1f) {
            return 1f;
        }
        if (t < 1f / 2.75f) {
            return 7.5625f * t * t;
        }
        if (t < 2f / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        }
        if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + 0.984375f;
    }

    @Override
    public CCEaseBounceOut copy() {
        return new CCEaseBounceOut(other.copy());
    }
}
