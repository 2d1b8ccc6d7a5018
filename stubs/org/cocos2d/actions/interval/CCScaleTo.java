// Stand-in for the cocos2d-android engine (not the real engine): scales a node to a factor, as a CCScaleBy whose end is fixed.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCScaleBy {
    private final float endScale;

    public static CCScaleTo action(float d, float s) {
        return new CCScaleTo(d, s);
    }

    protected CCScaleTo(float d, float s) {
        super(d, 1);
        endScale = s;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        endX = endScale;
        endY = endScale;
    }

    @Override
    public CCScaleTo copy() {
        return new CCScaleTo(duration, endScale);
    }
}
