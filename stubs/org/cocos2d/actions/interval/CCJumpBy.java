// Stand-in for the cocos2d-android engine (not the real engine): moves a node by an offset in parabolic jumps, as a CCMoveBy with a jump added to y.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCJumpBy extends CCMoveBy {
    private final float height;
    private final int jumps;

    public static CCJumpBy action(float d, CGPoint pos, float height, int jumps) {
        return new CCJumpBy(d, pos.x, pos.y, height, jumps);
    }

    protected CCJumpBy(float d, float dx, float dy, float height, int jumps) {
        super(d, dx, dy);
        this.height = height;
        this.jumps = jumps;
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
