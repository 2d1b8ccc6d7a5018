/*
 * Callback contract through which a finished invasion is reported back to the panel that launched
 * it.
 */
package com.BRANORA.BigZombiesFarm.bottompanel;

public interface BottomBackDelegate {
	
	public void didFinishedInvade();

}
