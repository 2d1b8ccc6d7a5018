// Stand-in for the cocos2d-android engine (not the real engine): fades a node's opacity down to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCFadeOut extends CCIntervalAction {
    private int startOpacity;

    public static CCFadeOut action(float d) {
        return new CCFadeOut(d);
    }

    protected CCFadeOut(float d) {
        super(d);
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startOpacity = aTarget.getOpacity();
    }

    @Override
    public void update(float t) {
        target.setOpacity(Math.round(startOpacity * (1 - t)));
    }

    @Override
    public CCFadeOut copy() {
        return new CCFadeOut(duration);
    }
}
