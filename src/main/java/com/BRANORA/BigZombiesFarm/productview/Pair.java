/*
 * Pairs a rectangle with a scene node. The rectangle is copied through CGRect.make, while the node
 * is kept as given.
 */
package com.BRANORA.BigZombiesFarm.productview;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class Pair 
{
	private final CGRect rt;
	private final CCNode obj;

	public Pair(CGRect rect, CCNode object) 
	{
		this.rt = CGRect.make(rect);
		this.obj = object;
	}

	public CGRect first() 
	{ 
		return rt; 
	}
	public CCNode second() 
	{ 
		return obj; 
	}
}
