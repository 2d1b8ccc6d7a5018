/*
 * GameObject subclass that adds only a private counter set to zero.
 */
package com.BRANORA.BigZombiesFarm.scene.gameobject;

public class Barn extends GameObject {
	private int totalCount;

	public Barn(int id, String imageName) {
		super(id, imageName);
		totalCount = 0;
	}
}
