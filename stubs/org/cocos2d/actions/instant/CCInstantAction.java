// Stand-in for the cocos2d-android engine (not the real engine): a zero-length action that fires its effect once, on its first step/update.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCInstantAction extends CCFiniteTimeAction {
    private boolean fired;

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        fired = false;
    }

    @Override
    public void step(float dt) {
        update(1f);
    }

    @Override
    public void update(float t) {
        if (!fired) {
            fired = true;
            execute();
        }
    }

    @Override
    public boolean isDone() {
        return fired;
    }

    /** The action's effect. */
    protected abstract void execute();

    @Override
    public abstract CCInstantAction copy();
}
