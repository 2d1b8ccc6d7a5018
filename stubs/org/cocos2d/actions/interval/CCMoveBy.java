// Stand-in for the cocos2d-android engine (not the real engine): moves a node by an offset via setPosition(float,float).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Moves a node by a fixed offset from its start position; reverse() throws here, while cocos2d
 * returns a move by the negated offset.
 */
public class CCMoveBy extends CCIntervalAction {
    protected float deltaX;
    protected float deltaY;
    protected float startX;
    protected float startY;

    public static CCMoveBy action(float d, CGPoint delta) {
        return new CCMoveBy(d, delta.x, delta.y);
    }

    protected CCMoveBy(float d, float dx, float dy) {
        super(d);
        deltaX = dx;
        deltaY = dy;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startX = aTarget.getPositionX();
        startY = aTarget.getPositionY();
    }

    @Override
    public void update(float t) {
        target.setPosition(startX + deltaX * t, startY + deltaY * t);
    }

    @Override
    public CCMoveBy copy() {
        return new CCMoveBy(duration, deltaX, deltaY);
    }
}
