// Stand-in for the cocos2d-android engine (not the real engine): base of the ease actions; drives an inner interval action on a curved time.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCEaseAction extends CCIntervalAction {
    protected final CCIntervalAction other;

    protected CCEaseAction(CCIntervalAction action) {
        super(action.getDuration());
        other = action;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        other.startWithTarget(aTarget);
    }

    @Override
    public void update(float t) {
        other.update(ease(t));
    }

    /** Maps linear progress t (0..1) to the eased progress. */
    protected abstract float ease(float t);

    @Override
    public void stop() {
        other.stop();
        super.stop();
    }
}
