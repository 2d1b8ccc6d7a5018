// Stand-in for the cocos2d-android engine (not the real engine): moves a node to a point, as a CCMoveBy whose offset is taken when it starts.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCMoveBy {
    private final float endX;
    private final float endY;

    public static CCMoveTo action(float d, CGPoint pos) {
        return new CCMoveTo(d, pos.x, pos.y);
    }

    protected CCMoveTo(float d, float x, float y) {
        super(d, 0, 0);
        endX = x;
        endY = y;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        deltaX = endX - startX;
        deltaY = endY - startY;
    }

    @Override
    public CCMoveTo copy() {
        return new CCMoveTo(duration, endX, endY);
    }
}
