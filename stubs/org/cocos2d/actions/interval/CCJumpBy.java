// Stand-in for the cocos2d-android engine (not the real engine): moves a node by an offset in parabolic jumps via setPosition(float,float).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCJumpBy extends CCIntervalAction {
    private final float deltaX;
    private final float deltaY;
    private final float height;
    private final int jumps;
    private float startX;
    private float startY;

    public static CCJumpBy action(float d, CGPoint pos, float height, int jumps) {
        return new CCJumpBy(d, pos.x, pos.y, height, jumps);
    }

    protected CCJumpBy(float d, float dx, float dy, float height, int jumps) {
        super(d);
        deltaX = dx;
        deltaY = dy;
        this.height = height;
        this.jumps = jumps;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        startX = aTarget.getPositionX();
        startY = aTarget.getPositionY();
    }

    @Override
    public void update(float t) {
        float frac = (t * jumps) % 1f;
        float y = height * 4 * frac * (1 - frac) + deltaY * t;
        target.setPosition(startX + deltaX * t, startY + y);
    }

    @Override
    public CCJumpBy copy() {
        return new CCJumpBy(duration, deltaX, deltaY, height, jumps);
    }
}
