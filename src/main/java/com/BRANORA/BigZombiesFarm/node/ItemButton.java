/*
 * A touchable layer wrapping one sprite that the user can drag and drop onto registered target
 * rectangles. A touch is claimed only when it lands on the visible image. The button then follows
 * the finger, and on release touchProcess finds the first target rectangle holding the drop point
 * and calls the named method on the target node by reflection. Afterwards the button returns to
 * where it started. The position getters and setters are overridden so that position means the
 * button's centre.
 */
package com.BRANORA.BigZombiesFarm.node;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.Global;
import com.BRANORA.BigZombiesFarm.productview.Pair;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ItemButton extends CCLayer {
	private CCSprite   m_image;
	private CGPoint    m_ptOrigin;
	private	boolean	 m_isEnabledStartAnim;
	private CCNode	 m_target = null;
	private String   m_action = null;
	private ArrayList<Pair> m_targetRects = new ArrayList<Pair>();

	public int       m_id;

	public ItemButton(String spriteName, CCNode target, String action) {
		m_image = CCSprite.sprite(spriteName);
		m_image.setAnchorPoint(CGPoint.zero());
		m_image.setPosition(CGPoint.zero());
		this.setContentSize(m_image.getContentSize());
		this.addChild(m_image);
		
		this.setIsTouchEnabled(true);
		m_isEnabledStartAnim = true;
		
		m_target = target;
		m_action = action;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Registers as a targeted delegate at Global.BUTTON_ORDER priority and swallows the
		// touches it claims.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,
				Global.BUTTON_ORDER, true);
	}
	public void onEnter() {
		super.onEnter();
		// Pop-in effect: the layer is enlarged to 1.3 times its scale, then eased back to the
		// original scale with a bounce over 0.3 seconds.
		if(m_isEnabledStartAnim) {
			CCScaleTo scaleAnim = CCScaleTo.action(0.3f, this.getScale());
			this.setScale(this.getScale() * 1.3f);
			this.runAction(CCEaseBounceOut.action(scaleAnim.copy()));
		}
	}
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(!isTouchInside(event))
			return false;
			
		// The starting centre is stored so that release or cancel can put the button back; raising
		// the z-order by one draws it above its siblings while dragging.
		m_ptOrigin = getPosition();
		(this.getParent()).reorderChild(this, this.getZOrder() + 1);
        
		return true;
	}
	
 	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
 		if(m_image != null) {
 			CGPoint pt = this.getParent().convertTouchToNodeSpace(event);
 			setPosition(pt);
 		}
		
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(m_image != null) {
			touchProcess(event);
			setPosition(m_ptOrigin);
			(this.getParent()).reorderChild(this, this.getZOrder() - 1);
		}
		
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		if(m_image != null) {
			setPosition(m_ptOrigin);
			(this.getParent()).reorderChild(this, this.getZOrder() - 1);
		}
		return false;
	}
	
	private boolean isTouchInside(MotionEvent event) {
	    if(this.getVisible() && m_image != null) {
			CGPoint touchLocation = convertTouchToNodeSpace(event);
			CGRect bBox = m_image.getBoundingBox();
			return CGRect.containsPoint(bBox, touchLocation);
	    } else {
	    	return false;
	    }
	}
	public void enableStartAnim(boolean isEnable) {
		m_isEnabledStartAnim = isEnable;
	}
	public void addTargetRect(CGRect rect, CCNode node) {
		m_targetRects.add(new Pair(rect, node));
	}

	protected void touchProcess(MotionEvent event) {
		CGPoint pt = convertTouchToNodeSpace(event);		
		// The point is turned into world coordinates, so rectangles passed to addTargetRect must
		// be in world space.
		pt = convertToWorldSpace(pt.x, pt.y);

		CGRect rt;

		for(int i = 0; i < m_targetRects.size(); i ++) {
			Pair _pair = m_targetRects.get(i);
			rt = _pair.first();
			if(CGRect.containsPoint(rt, pt)) {
				if(m_target != null && m_action != null) {
					Method methos;
					try {
						// The target must have a public method with this name taking two Object
						// arguments; it receives this button and the node paired with the hit
						// rectangle. Reflection failures are printed and otherwise ignored.
						methos = m_target.getClass().getMethod(m_action, new Class[] {Object.class, Object.class});
						methos.invoke(m_target, new Object[] {this, _pair.second()});
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				return;
			}
		}
	}

	@Override
	public void setPosition(CGPoint pnt) {
		setPosition(pnt.x, pnt.y);
	}
	@Override
	public void setPosition(float x, float y) {
		// Shifts by half the content size so the given point becomes the centre. For a 100x60
		// button, setPosition(200, 300) stores 150, 270, and getPosition returns 200, 300 again.
		super.setPosition(x - getContentSize().width/2, y - getContentSize().height/2);
	}
	@Override
	public CGPoint getPosition() {
		CGPoint pt = super.getPosition();
		pt.x += getContentSize().width/2;
		pt.y += getContentSize().height/2;
		return pt;
	}
}
