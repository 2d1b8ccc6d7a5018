/*
 * Base sprite for game characters that stores an integer id and a Charac_State, starting at READY,
 * which getOut and playSelf switch to GETTINGOUT and PLAYING. comeOn and tick have empty bodies
 * here; Neighbour overrides comeOn.
 */
package com.BRANORA.BigZombiesFarm.characters;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Character extends CCSprite {
	int	m_id ;
	Charac_State	m_state ;
	protected Character(int id, String texture) {
		super(texture);
		m_id	= id ;
		setState(Charac_State.READY) ;
	}

	public void comeOn(CGPoint firstPos, CGPoint pt) {
		
	}
	public void getOut()
	{
		setState(Charac_State.GETTINGOUT) ;	
	}
	public void playSelf()
	{
		setState(Charac_State.PLAYING) ;
	}
	public Charac_State getState() {
		return m_state ;
	}
	private void setState(Charac_State _state) {
		m_state	= _state ;
	}

	/**
	 * The touch is converted into the parent's space, the space the bounding box is in, so the
	 * sprite must already have a parent.
	 */
	public boolean isTouched(MotionEvent event) {
		CGRect rt = getBoundingBox() ;
		return CGRect.containsPoint(rt,	getParent().convertTouchToNodeSpace(event)) ;
	}
	public void tick() {
		
	}
	enum Charac_State {
		READY,
		COMING,
		PLAYING,
		GETTINGOUT,
		TOUCHED
	} ;
}
