// Stand-in for the cocos2d-android engine (not the real engine): runs its parts together; lasts as long as the longest part.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Starts every part at once; each step feeds unfinished parts the same elapsed time, and a part
 * whose duration is reached gets update(1), is marked finished and is stopped.
 */
public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] parts;
    private final boolean[] finished;

    public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSpawn(all);
    }

    protected CCSpawn(CCFiniteTimeAction[] parts) {
        super(longestDuration(parts));
        this.parts = parts;
        finished = new boolean[parts.length];
    }

    private static float longestDuration(CCFiniteTimeAction[] parts) {
        float max = 0;
        for (CCFiniteTimeAction a : parts) {
            max = Math.max(max, a.getDuration());
        }
        return max;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        for (int i = 0; i < parts.length; i++) {
            finished[i] = false;
            parts[i].startWithTarget(aTarget);
        }
    }

    @Override
    public void update(float t) {
        float time = t >= 1 ? Float.POSITIVE_INFINITY : t * duration;
        for (int i = 0; i < parts.length; i++) {
            if (finished[i]) {
                continue;
            }
            CCFiniteTimeAction a = parts[i];
            float d = a.getDuration();
            if (time < d) {
                a.update(time / d);
                continue;
            }
            // Finished (an instant part finishes on the first step).
            finished[i] = true;
            a.update(1f);
            if (target == null) {
                return; // a callback stopped this spawn
            }
            a.stop();
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < parts.length; i++) {
            if (!finished[i]) {
                finished[i] = true;
                parts[i].stop();
            }
        }
        super.stop();
    }

    @Override
    public CCSpawn copy() {
        CCFiniteTimeAction[] c = new CCFiniteTimeAction[parts.length];
        for (int i = 0; i < parts.length; i++) {
            c[i] = parts[i].copy();
        }
        return new CCSpawn(c);
    }
}
