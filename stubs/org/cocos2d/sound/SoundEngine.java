// Stand-in for the cocos2d-android engine (not the real engine): plays nothing; remembers the track playing and the effects played so tests can read them.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SoundEngine {
    /** Created on first use; a host that resets static fields gets a fresh one. */
    private static SoundEngine shared;

    private final LinkedHashSet<Integer> preloadedSounds = new LinkedHashSet<Integer>();
    private final LinkedHashSet<Integer> preloadedEffects = new LinkedHashSet<Integer>();
    private final ArrayList<Integer> playedEffects = new ArrayList<Integer>();
    private Integer playingSound;
    private boolean soundLooping;
    private boolean muted;
    private float soundVolume = 1;

    private SoundEngine() {
    }

    public static SoundEngine sharedEngine() {
        if (shared == null)
            shared = new SoundEngine();
        return shared;
    }

    public void unmute() {
        muted = false;
    }

    public void preloadSound(Context context, int resId) {
        preloadedSounds.add(resId);
    }

    public void preloadEffect(Context context, int resId) {
        preloadedEffects.add(resId);
    }

    public void setSoundVolume(float volume) {
        soundVolume = volume;
    }

    /** Makes resId the playing background track. */
    public void playSound(Context context, int resId, boolean loop) {
        playingSound = resId;
        soundLooping = loop;
    }

    public void stopSound() {
        playingSound = null;
        soundLooping = false;
    }

    /** Records resId as played. */
    public void playEffect(Context context, int resId) {
        playedEffects.add(resId);
    }

    /** The background track playing (its resource id), or null. */
    public Integer getPlayingSound() {
        return playingSound;
    }

    /** The effects played so far, oldest first (a copy). */
    public List<Integer> getPlayedEffects() {
        return new ArrayList<Integer>(playedEffects);
    }

    public void realesAllEffects() {
        preloadedEffects.clear();
    }

    public void realesAllSounds() {
        preloadedSounds.clear();
        playingSound = null;
        soundLooping = false;
    }
}
