/*
 * GameObject subclass whose only addition is a counter set to zero.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

public class Silo extends GameObject 
{
	private int totalCount;
	
	public Silo(int id, String szImageFileName) {
		super(id, szImageFileName);
	
		totalCount=0;
	}
}
