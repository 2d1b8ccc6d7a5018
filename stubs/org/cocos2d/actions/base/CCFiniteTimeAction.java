// Stand-in for the cocos2d-android engine (not the real engine): an action with a fixed duration (interval and instant actions).
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() {
        return duration;
    }

    /** Sets the state for progress t in [0,1]; sequences, spawns and eases drive their parts through this. */
    public abstract void update(float t);

    /** A fresh, unstarted action with the same settings. */
    public abstract CCFiniteTimeAction copy();

    public CCFiniteTimeAction reverse() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + ".reverse() is not supported");
    }
}
