// Stand-in for the cocos2d-android engine (not the real engine): multiplies a node's scale by a factor via setScaleX/setScaleY.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/**
 * Scales both axes from the node's scale at start to that scale times the factor, linearly in t.
 */
public class CCScaleBy extends CCIntervalAction {
    private final float factor;
    protected float startX;
    protected float startY;
    protected float endX;
    protected float endY;

    public static CCScaleBy action(float d, float s) {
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
        endX = startX * factor;
        endY = startY * factor;
    }

    @Override
    public void update(float t) {
        target.setScaleX(startX + (endX - startX) * t);
        target.setScaleY(startY + (endY - startY) * t);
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
