// Stand-in for the cocos2d-android engine (not the real engine): a node showing an asset image; keeps texture, frame, flips and colour (nothing is drawn).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private boolean flipX, flipY;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    /** An empty sprite; ZombieItem fills it with init(frame). */
    public CCSprite() {
        super(0.5f, 0.5f, 0, 0, true);
    }

    /** Reads the image from the assets (RuntimeException naming the file if it is missing); its pixel size is the content size. */
    public CCSprite(String fileName) {
        this();
        texture = CCTextureCache.sharedTextureCache().addImage(fileName);
        width = texture.getWidth();
        height = texture.getHeight();
    }

    public static CCSprite sprite(String fileName) {
        return new CCSprite(fileName);
    }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite s = new CCSprite();
        s.applyFrame(frame);
        return s;
    }

    protected void init(CCSpriteFrame frame) {
        applyFrame(frame);
    }

    private void applyFrame(CCSpriteFrame frame) {
        texture = frame.texture;
        width = frame.rect.size.width;
        height = frame.rect.size.height;
    }

    /** Shows the frame: its texture, and its rect's size as the content size. */
    public void setDisplayFrame(CCSpriteFrame frame) {
        applyFrame(frame);
    }

    /** Replaces the texture; like the engine, the content size stays. */
    public void setTexture(CCTexture2D tex) {
        texture = tex;
    }

    /** The texture shown (getName() is its asset file), or null. */
    public CCTexture2D getTexture() {
        return texture;
    }

    public void setFlipX(boolean flip) {
        flipX = flip;
    }

    public void setFlipY(boolean flip) {
        flipY = flip;
    }

    public void setColor(ccColor3B c) {
        color = ccColor3B.ccc3(c.r, c.g, c.b);
    }

    public ccColor3B getColor() {
        return ccColor3B.ccc3(color.r, color.g, color.b);
    }
}
