/*
 * Configures a self-removing radius-mode quad particle emitter whose particles move from the
 * center out to radius 90 while fading from opaque to transparent.
 */
package org.cocos2d.particlesystem;

import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public class MyParticle extends CCQuadParticleSystem {
	
	public MyParticle(int totalParticles) {
		super(totalParticles);
		this.setAutoRemoveOnFinish(true);
		this.setEmitterMode(kCCParticleModeRadius);
		this.setLife(0.1f);
		this.setLifeVar(1.5f);
		this.setStartRadius(0.0f);
		this.setEndRadius(90.0f);
		this.setRotatePerSecond(10.0f);
		this.setRotatePerSecondVar(40.0f);
		ccColor4F ccColor = new ccColor4F();
		ccColor.r = 0.95f;
		ccColor.g = 0.9f;
		ccColor.b = 0.3f;
		ccColor.a = 1.0f;
		this.setStartColor(ccColor);
		
		// The end color keeps the start color's RGB, so only alpha changes over each particle's
		// life.
		ccColor.a = 0f;
		this.setEndColor(ccColor);
		
		
	}
	
	public ccBlendFunc getBlendFunc(){
		return null;
	}
	    
	public void setBlendFunc(ccBlendFunc blendFunc){
		
	}

}
