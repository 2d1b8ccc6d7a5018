// Stand-in for the cocos2d-android engine (not the real engine): an RGBA colour with float fields.
package org.cocos2d.types;

public class ccColor4F {
    public float r, g, b, a;

    public ccColor4F() {
    }

    public ccColor4F(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
