// Stand-in for the cocos2d-android engine (not the real engine): scales a node to a factor via setScaleX/setScaleY.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    private final float endScale;
    private float startX;
    private float startY;

    public static CCScaleTo action(float d, float s) {
        return new CCScaleTo(d, s);
    }

    protected CCScaleTo(float d, float s) {
        super(d);
        endScale = s;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startX = aTarget.getScaleX();
        startY = aTarget.getScaleY();
    }

    @Override
    public void update(float t) {
        target.setScaleX(startX + (endScale - startX) * t);
        target.setScaleY(startY + (endScale - startY) * t);
    }

    @Override
    public CCScaleTo copy() {
        return new CCScaleTo(duration, endScale);
    }
}
