// Stand-in for the cocos2d-android engine (not the real engine): tints a sprite to a colour via CCSprite.setColor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCIntervalAction {
    private final int toR;
    private final int toG;
    private final int toB;
    private ccColor3B from;

    public static CCTintTo action(float d, ccColor3B color) {
        return new CCTintTo(d, color.r, color.g, color.b);
    }

    protected CCTintTo(float d, int r, int g, int b) {
        super(d);
        toR = r;
        toG = g;
        toB = b;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        from = aTarget instanceof CCSprite ? ((CCSprite) aTarget).getColor() : null;
    }

    @Override
    public void update(float t) {
        if (from != null) {
            ((CCSprite) target).setColor(ccColor3B.ccc3(
                    CCTintBy.channel(from.r, toR - from.r, t),
                    CCTintBy.channel(from.g, toG - from.g, t),
                    CCTintBy.channel(from.b, toB - from.b, t)));
        }
    }

    @Override
    public CCTintTo copy() {
        return new CCTintTo(duration, toR, toG, toB);
    }
}
