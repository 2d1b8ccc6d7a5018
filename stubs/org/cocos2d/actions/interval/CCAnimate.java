// Stand-in for the cocos2d-android engine (not the real engine): shows a CCAnimation's frames in turn on a sprite (frames * delay seconds).
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Unlike cocos2d-android, where action(anim) restores the sprite's original frame on stop, this
 * stub leaves the last frame shown.
 */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;
    private int shown;

    public static CCAnimate action(CCAnimation anim) {
        return new CCAnimate(anim);
    }

    protected CCAnimate(CCAnimation anim) {
        super(anim.frames().size() * anim.delay());
        animation = anim;
    }

    @Override
    public void startWithTarget(CCNode aTarget) {
        super.startWithTarget(aTarget);
        shown = -1;
    }

    @Override
    public void update(float t) {
        ArrayList<CCSpriteFrame> frames = animation.frames();
        int n = frames.size();
        if (n == 0 || !(target instanceof CCSprite)) {
            return;
        }
        int index = Math.min(n - 1, (int) (t * n));
        if (index != shown) {
            shown = index;
            ((CCSprite) target).setDisplayFrame(frames.get(index));
        }
    }

    @Override
    public CCAnimate copy() {
        return new CCAnimate(animation);
    }
}
