/*
 * GameObject subclass with nothing beyond the base constructor.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

public class OrderObject extends GameObject 
{
	public OrderObject(int id, String szImageFileName) 
	{
		super(id, szImageFileName);
	}
}
