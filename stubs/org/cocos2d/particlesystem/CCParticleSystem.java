// Stand-in for the cocos2d-android engine (not the real engine): keeps a particle emitter's settings (no particles); with auto-remove it leaves its parent when its duration is over.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccColor4F;

/**
 * Duration defaults to -1 (forever, as in the engine). An emitter with duration >= 0 stops
 * after running that long (counted from when it enters, or from resetSystem); if auto-remove is
 * on it is then removed from its parent with cleanup.
 */
public class CCParticleSystem extends CCNode {
    public static final int kCCParticleModeRadius = 1;

    private final int totalParticles;
    private CCTexture2D texture;
    private boolean autoRemoveOnFinish;
    private int emitterMode;
    private float duration = -1;
    private float emissionRate;
    private float angle, angleVar, life, lifeVar;
    private float startRadius, endRadius, rotatePerSecond, rotatePerSecondVar;
    private ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
    private ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
    private float startSize, startSizeVar, endSize;
    private boolean blendAdditive;
    private boolean active = true;
    private float elapsed;

    protected CCParticleSystem(int totalParticles) {
        this.totalParticles = totalParticles;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        schedule("update");
    }

    /** Scheduled every frame while running: counts the emitter's time. */
    public void update(float dt) {
        if (!active || duration < 0)
            return;
        elapsed += dt;
        if (elapsed >= duration) {
            active = false;
            if (autoRemoveOnFinish)
                removeFromParentAndCleanup(true);
        }
    }

    /** Starts emitting again from time 0. */
    public void resetSystem() {
        active = true;
        elapsed = 0;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    public void setAutoRemoveOnFinish(boolean autoRemove) {
        autoRemoveOnFinish = autoRemove;
    }

    public void setEmitterMode(int mode) {
        emitterMode = mode;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public int getTotalParticles() {
        return totalParticles;
    }

    public void setEmissionRate(float rate) {
        emissionRate = rate;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAngleVar(float angleVar) {
        this.angleVar = angleVar;
    }

    public void setLife(float life) {
        this.life = life;
    }

    public void setLifeVar(float lifeVar) {
        this.lifeVar = lifeVar;
    }

    public void setStartRadius(float r) {
        startRadius = r;
    }

    public void setEndRadius(float r) {
        endRadius = r;
    }

    public void setRotatePerSecond(float degrees) {
        rotatePerSecond = degrees;
    }

    public void setRotatePerSecondVar(float degrees) {
        rotatePerSecondVar = degrees;
    }

    public void setStartColor(ccColor4F c) {
        startColor = copy(c);
    }

    public void setStartColorVar(ccColor4F c) {
        startColorVar = copy(c);
    }

    public void setEndColor(ccColor4F c) {
        endColor = copy(c);
    }

    public void setEndColorVar(ccColor4F c) {
        endColorVar = copy(c);
    }

    public void setStartSize(float size) {
        startSize = size;
    }

    public void setStartSizeVar(float size) {
        startSizeVar = size;
    }

    public void setEndSize(float size) {
        endSize = size;
    }

    public void setBlendAdditive(boolean additive) {
        blendAdditive = additive;
    }

    private static ccColor4F copy(ccColor4F c) {
        return new ccColor4F(c.r, c.g, c.b, c.a);
    }
}
