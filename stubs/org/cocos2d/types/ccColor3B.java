// Stand-in for the cocos2d-android engine (not the real engine): an RGB colour with int fields (deltas may be negative).
package org.cocos2d.types;

public class ccColor3B {
    public int r, g, b;

    private ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public static ccColor3B ccc3(int r, int g, int b) {
        return new ccColor3B(r, g, b);
    }

    @Override
    public String toString() {
        return "ccc3(" + r + ", " + g + ", " + b + ")";
    }
}
