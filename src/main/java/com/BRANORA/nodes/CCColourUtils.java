package com.BRANORA.nodes;

import org.cocos2d.types.CGRect;

/**
 * Rect helpers missing from the engine.
 */
public class CCColourUtils {
	/**
	 * The smallest rect holding both a and b, as a new rect. A zero-size rect still counts with
	 * its origin, so a union started from CGRect.zero() always holds (0, 0).
	 */
	public static CGRect CGRectUnion(CGRect a, CGRect b) {
		float minX = Math.min(a.origin.x, b.origin.x);
		float minY = Math.min(a.origin.y, b.origin.y);
		float maxX = Math.max(a.origin.x + a.size.width, b.origin.x + b.size.width);
		float maxY = Math.max(a.origin.y + a.size.height, b.origin.y + b.size.height);
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}
}
