// Stand-in for the cocos2d-android engine (not the real engine): multiplies a node's scale by a factor via setScaleX/setScaleY.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCIntervalAction {
    private final float factor;
    private float startX;
    private float startY;

    public static CCScaleBy action_3(float d, float s) {
        return new CCScaleBy(d, s);
    }

    protected CCScaleBy(float d, float s) {
        super(d);
        factor = s;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startX = aTarget.getScaleX();
        startY = aTarget.getScaleY();
    }

    @Override
    public void update(float t) {
        target.setScaleX(startX + (startX * factor - startX) * t);
        target.setScaleY(startY + (startY * factor - startY) * t);
    }

    @Override
    public CCScaleBy copy() {
        return new CCScaleBy(duration, factor);
    }

    @Override
    public CCScaleBy reverse() {
        return new CCScaleBy(duration, 1f / factor);
    }
}
