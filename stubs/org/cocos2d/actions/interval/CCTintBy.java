// Stand-in for the cocos2d-android engine (not the real engine): shifts a sprite's colour by (possibly negative) deltas via CCSprite.setColor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CCTintBy extends CCIntervalAction {
    protected int deltaR;
    protected int deltaG;
    protected int deltaB;
    protected ccColor3B from;

    public static CCTintBy action(float d, ccColor3B delta) {
        return new CCTintBy(d, delta.r, delta.g, delta.b);
    }

    protected CCTintBy(float d, int dr, int dg, int db) {
        super(d);
        deltaR = dr;
        deltaG = dg;
        deltaB = db;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        // Only a CCSprite target is tinted in this stub, and any other node is left unchanged,
        // while the engine tints any node implementing CCRGBAProtocol.
        from = aTarget instanceof CCSprite ? ((CCSprite) aTarget).getColor() : null;
    }

    @Override
    public void update(float t) {
        if (from != null) {
            ((CCSprite) target).setColor(ccColor3B.ccc3(
                    channel(from.r, deltaR, t), channel(from.g, deltaG, t), channel(from.b, deltaB, t)));
        }
    }

    /** from + delta * t, rounded and kept in 0..255. */
    static int channel(int from, int delta, float t) {
        int v = Math.round(from + delta * t);
        return Math.max(0, Math.min(255, v));
    }

    @Override
    public CCTintBy copy() {
        return new CCTintBy(duration, deltaR, deltaG, deltaB);
    }

    @Override
    public CCTintBy reverse() {
        return new CCTintBy(duration, -deltaR, -deltaG, -deltaB);
    }
}
