/*
 * Fixed 1024x768 design rectangle and named points on its edges and centre, none read from the
 * device screen. getVisibleRect builds a new rect on each call, while leftBottom returns the
 * origin of one shared static rect, so any change to that point shows in later calls.
 */
package com.BRANORA.BigZombiesFarm;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class VisibleRect {
	
	private static CGRect s_visibleRect = CGRect.make(0,0,1024,768);

	static public  CGRect getVisibleRect() {
		return CGRect.make(0,0,1024,768);
	}

	static public CGPoint left() 
	{
		return CGPoint.ccp(0, 384);
	}
	
	static public CGPoint right() 
	{
		return CGPoint.ccp(1024, 384);
	}
	
	static public CGPoint top() 
	{
		return CGPoint.ccp(512, 768);
	}
	
	static public CGPoint bottom() 
	{
		return CGPoint.ccp(512, 0);
	}
	
	static public CGPoint center() 
	{
		return CGPoint.ccp(512, 384);
	}
	
	static public CGPoint leftTop() 
	{		
		return CGPoint.ccp(0, 768); 
	}
	
	static public CGPoint rightTop() 
	{	
		return CGPoint.ccp(1024, 768);
	}
	
	static public CGPoint leftBottom() 
	{		
		return s_visibleRect.origin; 
	}

}
