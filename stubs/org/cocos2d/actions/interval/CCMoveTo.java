// Stand-in for the cocos2d-android engine (not the real engine): moves a node to a point via setPosition(float,float).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    private final float endX;
    private final float endY;
    private float startX;
    private float startY;

    public static CCMoveTo action(float d, CGPoint pos) {
        return new CCMoveTo(d, pos.x, pos.y);
    }

    protected CCMoveTo(float d, float x, float y) {
        super(d);
        endX = x;
        endY = y;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startX = aTarget.getPositionX();
        startY = aTarget.getPositionY();
    }

    @Override
    public void update(float t) {
        target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
    }

    @Override
    public CCMoveTo copy() {
        return new CCMoveTo(duration, endX, endY);
    }
}
