// Stand-in for the cocos2d-android engine (not the real engine): an image's asset name and pixel size (no pixels are kept).
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
    private final String name;
    private final int width, height;

    /** Made by CCTextureCache.addImage. */
    public CCTexture2D(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** The asset file the image came from. */
    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }

    @Override
    public String toString() {
        return name + " " + width + "x" + height;
    }
}
