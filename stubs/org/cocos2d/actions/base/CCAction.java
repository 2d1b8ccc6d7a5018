// Stand-in for the cocos2d-android engine (not the real engine): base of all actions; remembers its target node and tag.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;
    private int tag = -1;

    /** Remembers the node; subclasses also record their start values here. */
    public void startWithTarget(CCNode aTarget) {
        target = aTarget;
    }

    /** Advances the action by dt seconds. */
    public abstract void step(float dt);

    public abstract boolean isDone();

    /** Called when the action is removed or done; clears the target. */
    public void stop() {
        target = null;
    }

    public CCNode getTarget() {
        return target;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
