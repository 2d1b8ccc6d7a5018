// Stand-in for the cocos2d-android engine (not the real engine): runs its parts one after another; leftover time carries into the next part.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Parts get the summed duration; each starts when reached, gets update(1) and stop once its span
 * is past, and a step ends early if that update clears the target.
 */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] parts;
    private int current;
    private float currentStart;
    private boolean currentStarted;

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    protected CCSequence(CCFiniteTimeAction[] parts) {
        super(totalDuration(parts));
        this.parts = parts;
    }

    private static float totalDuration(CCFiniteTimeAction[] parts) {
        float sum = 0;
        for (CCFiniteTimeAction a : parts) {
            sum += a.getDuration();
        }
        return sum;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        current = 0;
        currentStart = 0;
        currentStarted = false;
    }

    @Override
    public void update(float t) {
        // At t = 1 every remaining part is finished, whatever the float rounding.
        float time = t >= 1 ? Float.POSITIVE_INFINITY : t * duration;
        while (current < parts.length) {
            CCFiniteTimeAction a = parts[current];
            if (!currentStarted) {
                a.startWithTarget(target);
                currentStarted = true;
            }
            float d = a.getDuration();
            float local = time - currentStart;
            if (local < d) {
                a.update(local / d);
                return;
            }
            a.update(1f);
            if (target == null) {
                return; // a callback stopped this sequence (e.g. removed its node)
            }
            a.stop();
            currentStart += d;
            current++;
            currentStarted = false;
        }
    }

    @Override
    public void stop() {
        if (current < parts.length && currentStarted) {
            parts[current].stop();
        }
        super.stop();
    }

    @Override
    public CCSequence copy() {
        CCFiniteTimeAction[] c = new CCFiniteTimeAction[parts.length];
        for (int i = 0; i < parts.length; i++) {
            c[i] = parts[i].copy();
        }
        return new CCSequence(c);
    }
}
