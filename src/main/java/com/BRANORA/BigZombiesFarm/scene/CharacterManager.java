/*
 * Keeps a list of Character objects that are created by newCharacter, found by touch, removed, and
 * ticked. sharedManager creates one instance on first call and returns it afterwards. The
 * constructor is public, so other instances can also be made.
 */
package com.BRANORA.BigZombiesFarm.scene;

import android.view.MotionEvent;

import com.BRANORA.BigZombiesFarm.characters.Character;
import com.BRANORA.BigZombiesFarm.characters.Neighbour;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class CharacterManager {
	
	private static CharacterManager s_pSharedManager = null;
	
	CCNode m_root;
	ArrayList<Character> m_charas;
	
	public CharacterManager()
	{
		m_charas	= new ArrayList<Character>();
	}
	
	public static CharacterManager sharedManager()
	{
		if (s_pSharedManager == null)		// Making singleton
			s_pSharedManager = new CharacterManager();
		return s_pSharedManager;
	}
	
	public Character newCharacter(int iType)
	{
		Character ret	= null;
		// Only type 0 creates a Neighbour; any other type appends null to the list and returns
		// null.
		if(iType==0)
		 ret	= new Neighbour(0);
		m_charas.add(ret);
		return ret;
	}
	
	public Character getObject(MotionEvent touch)
	{
		Character ret	= null;
		// Returns the first character in insertion order whose isTouched is true, or null if none
		// is.
		for(int i=0;i<m_charas.size();++i)	{
			ret	= m_charas.get(i);
			if(ret.isTouched(touch))	return ret;
		}
		return null;
	}
	
	public void removeObject(Character object)
	{				  	
    	Character chara;
		for(int i=0;i<m_charas.size();++i)
		{
			chara	= m_charas.get(i);
			// Matches by identity, not equals; a match is detached from the scene before it is
			// dropped from the list.
			if(chara != object)	continue;
			chara.removeFromParentAndCleanup(true);
			m_charas.remove(chara);
		}
	}
	
	public void tick()
	{
		Character chara;
	    // Ticks characters in insertion order.
	    for (int i=0; i< m_charas.size(); i++) {  	
			chara	= m_charas.get(i);
			chara.tick();
		}
	}
}
