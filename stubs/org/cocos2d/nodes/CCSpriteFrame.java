// Stand-in for the cocos2d-android engine (not the real engine): a texture plus the rect of it a sprite shows.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    final CCTexture2D texture;
    final CGRect rect;
    final CGPoint offset;

    private CCSpriteFrame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        this.texture = texture;
        this.rect = CGRect.make(rect);
        this.offset = CGPoint.ccp(offset.x, offset.y);
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(texture, rect, offset);
    }
}
