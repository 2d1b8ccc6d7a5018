// Stand-in for the cocos2d-android engine (not the real engine): the quad-drawn particle system; here the same settings holder as CCParticleSystem.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
    public CCQuadParticleSystem(int totalParticles) {
        super(totalParticles);
    }
}
