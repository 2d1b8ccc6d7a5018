// Stand-in for the cocos2d-android engine (not the real engine): an action spread over its duration; step(dt) -> update(elapsed/duration).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float d) {
        duration = d;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration > 0 ? Math.min(1f, elapsed / duration) : 1f);
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    @Override
    public abstract CCIntervalAction copy();
}
