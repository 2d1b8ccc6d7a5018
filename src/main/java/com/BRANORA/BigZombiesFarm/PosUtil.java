/*
 * Converts between a 120x120 logic grid and device pixels with a diamond (isometric) projection,
 * and derives draw order from grid position. init must run first: until then logicX and logicY are
 * zero and the conversions divide by zero.
 */
package com.BRANORA.BigZombiesFarm;

import org.cocos2d.types.CGPoint;

public class PosUtil {

    static int contentWidth;
    static int contentHeight;
    static int logicX;
    static int logicY;

    public static final int MAX_LOGIC_X = 120;
    public static final int MAX_LOGIC_Y = 120;

    public PosUtil(int width, int height) {

    }

    public static void init(float width, float height)
    {
        contentWidth = (int) width;
        contentHeight = (int)height;
        logicX = MAX_LOGIC_X;
        logicY = MAX_LOGIC_Y;
    }

    public static int getObjectZOrder(float x, float y)
    {
        // Higher for lower y and higher x, e.g. (10, 20) gives 120 - 20 + 10 + 5 = 115.
        int zorder = (int) (MAX_LOGIC_Y - y + x + 5);
        return zorder;
    }

    public static CGPoint getDevPos(CGPoint logicPoint)
    {
        return getDevPos((int)(logicPoint.x), (int)(logicPoint.y));
    }

    public static CGPoint getDevPos(float x, float y)
    {
        CGPoint pt = CGPoint.ccp(0, 0);
        // Integer division drops fractions: width 1024 gives 512 / 120 = 4, and height 768 gives
        // 384 / 120 = 3.
        float dx = contentWidth / 2 / logicX;
        float dy = contentHeight / 2 / logicY;
        // With dx 4, dy 3 and height 768, cell (0, 0) maps to x 4, y 384 - 3 = 381.
        pt.x = (x + y + 1) * dx;
        pt.y = contentHeight / 2 + (y - x) * dy - dy;
        return pt;
    }

    public static CGPoint getLogicPos(CGPoint devPos)
    {
        CGPoint pt = CGPoint.ccp(0, 0);
        float dx = contentWidth / 2 / logicX;
        float dy = contentHeight / 2 / logicY;
        // Snaps the caller's point to cell multiples in place, so the argument is changed.
        devPos.x = (int) (devPos.x / dx) * dx;
        devPos.y = (int) (devPos.y / dy) * dy;
        pt.x = ((int) (devPos.x / dx) - (int) (devPos.y / dy) + logicY) / 2;
        pt.y = ((int) (devPos.x / dx) + (int) (devPos.y / dy) - logicY) / 2;
        return pt;
    }

    public static int getAboveObjectZOrder()
    {
        // 120 * 120 + 5 = 14405, above the largest getObjectZOrder value for in-grid cells (245).
        return logicY * logicX + 5;
    }
}
