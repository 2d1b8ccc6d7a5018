// Stand-in for the cocos2d-android engine (not the real engine): a mutable rectangle (origin + size); factories return new instances.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public CGRect() {
        origin = CGPoint.zero();
        size = CGSize.make(0, 0);
    }

    public static CGRect make(float x, float y, float w, float h) {
        CGRect r = new CGRect();
        r.origin.x = x;
        r.origin.y = y;
        r.size.width = w;
        r.size.height = h;
        return r;
    }

    public static CGRect make(CGRect r) {
        return make(r.origin.x, r.origin.y, r.size.width, r.size.height);
    }

    public static CGRect make(CGPoint origin, CGSize size) {
        return make(origin.x, origin.y, size.width, size.height);
    }

    public static CGRect zero() {
        return new CGRect();
    }

    public static CGRect getZero() {
        return new CGRect();
    }

    /** Edges included on all four sides. */
    public static boolean containsPoint(CGRect r, CGPoint p) {
        return p.x >= r.origin.x && p.x <= r.origin.x + r.size.width
                && p.y >= r.origin.y && p.y <= r.origin.y + r.size.height;
    }

    @Override
    public String toString() {
        return "[" + origin + " " + size + "]";
    }
}
