// Stand-in for the cocos2d-android engine (not the real engine): tints a sprite to a colour, as a CCTintBy whose deltas are taken when it starts.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCTintBy {
    private final int toR;
    private final int toG;
    private final int toB;

    public static CCTintTo action(float d, ccColor3B color) {
        return new CCTintTo(d, color.r, color.g, color.b);
    }

    protected CCTintTo(float d, int r, int g, int b) {
        super(d, 0, 0, 0);
        toR = r;
        toG = g;
        toB = b;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        if (from != null) {
            deltaR = toR - from.r;
            deltaG = toG - from.g;
            deltaB = toB - from.b;
        }
    }

    @Override
    public CCTintTo copy() {
        return new CCTintTo(duration, toR, toG, toB);
    }
}
