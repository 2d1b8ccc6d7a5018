/*
 * Singleton that preloads every background track and effect clip through the cocos2d SoundEngine
 * and then plays them by index. A MusicInfo ordinal indexes idBGM, and the int passed to
 * playEffect indexes idEffect, so the enums and arrays must stay in the same order and length.
 * Each currently lists 2 tracks and 35 effects before its Count entry. Pausing and muting work by
 * setting the sound volume, not by stopping playback.
 */
package com.BRANORA.BigZombiesFarm;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {

    public enum MusicInfo
    {
        MenuBgMusic,
        InvadeBgMusic,
        MusicCount
    }

    public enum SoundInfo
    {
        FarmCropSound,
        ChickenReadySound,
        CowReadySound,
        PigReadySound,
        SheepReadySound,
        CollectSound,
        AnimalCollectSound,
        MachineSound,
        MachineCollectSound,
        OverSound,
        TimeupSound,
        SuccessSound,
        BonusSound1,
        BonusSound2,
        BonusSound3,
        LEVELCOMPLETESOUND,
        SUGARSOUND,
        CAKESOUND,
        JUICESOUND,
        CORNFLAKESOUND,
        BAKERYSOUND,
        BARBQUESOUND,
        DAIRYSOUND,
        ICECREAMSOUND,
        TEXTILESOUND,
        MININGSOUND,
        JEWELRYSOUND,
        CHOCOSOUND,
        JAPANESESOUND,
        WINESOUND,
        TOYSOUND,
        BIKESOUND,
        GADGETSOUND,
        CARSOUND,
        FEEDMILLSOUND,
        SoundCount
    }

    private static SoundManager _sharedSoundManager = null;

    /**
     * Starts at MusicCount, meaning no track chosen yet; playBGM records the last track started.
     */
    private MusicInfo nBackSoundId = MusicInfo.MusicCount;

    private Activity _activity;

    private SoundEngine soundEngine;

    private int[] idBGM;

    private int[] idEffect;

    private boolean mbBackgroundMute;

    private boolean mbEffectMute;

    /**
     * Needs the director's activity, so it can only be built once the activity is running; all
     * clips load here, up front.
     */
    private SoundManager () {
        _activity = CCDirector.sharedDirector().getActivity();
        soundEngine = SoundEngine.sharedEngine();

        idBGM = new int[]{
            R.raw.menubgmusic,
            R.raw.invadebgmusic
        };

        // Unmutes the engine before the preloads so a previous mute does not carry over.
        soundEngine.unmute();
        for (int i = 0; i < idBGM.length; i++) {
            soundEngine.preloadSound(_activity, idBGM[i]);
        }

        idEffect = new int[]{
            R.raw.farmcropsound,
            R.raw.chickenreadysound,
            R.raw.cowreadysound,
            R.raw.pigreadysound,
            R.raw.sheepreadysound,
            R.raw.collectsound,
            R.raw.animalcollectsound,
            R.raw.machinesound,
            R.raw.machinecollectsound,
            R.raw.oversound,
            R.raw.timeupsound,
            R.raw.successsound,
            R.raw.bonussound1,
            R.raw.bonussound2,
            R.raw.bonussound3,
            R.raw.levelcompletesound,
            R.raw.sugarsound,
            R.raw.cakesound,
            R.raw.juicesound,
            R.raw.cornflakesound,
            R.raw.bakerysound,
            R.raw.barbquesound,
            R.raw.dairysound,
            R.raw.icecreamsound,
            R.raw.textilesound,
            R.raw.miningsound,
            R.raw.jewelrysound,
            R.raw.chocosound,
            R.raw.japanesesound,
            R.raw.winesound,
            R.raw.toysound,
            R.raw.bikesound,
            R.raw.gadgetsound,
            R.raw.carsound,
            R.raw.feedmillsound
        };

        for (int i = 0; i < idEffect.length; i++) {
            soundEngine.preloadEffect(_activity, idEffect[i]);
        }
    }

    public static SoundManager sharedManager() {
        if (_sharedSoundManager == null) {
            _sharedSoundManager = new SoundManager();
        }
        return _sharedSoundManager;
    }

    public void playBGM(MusicInfo soundId) {
        // Loops the track; passing MusicCount gives index 2, past the end of idBGM, and throws.
        soundEngine.playSound(_activity, idBGM[soundId.ordinal()], true);
        nBackSoundId = soundId;
    }

    public void stopBGM() {
        soundEngine.stopSound();
    }

    /**
     * Expects a SoundInfo ordinal, e.g. 5 (CollectSound) plays collectsound; effects play only
     * while Setting's soundEnabled is true.
     */
    public void playEffect(int effectId) {
        if (Setting.sharedSetting().soundEnabled)
            soundEngine.playEffect(_activity, idEffect[effectId]);
    }

    /**
     * The track keeps playing at volume 0 rather than being stopped.
     */
    public void setBackgroundMusicMute(boolean bMute)
    {
        mbBackgroundMute = bMute;
        if (mbBackgroundMute)
            SoundEngine.sharedEngine().setSoundVolume(0.0f);
        else
            SoundEngine.sharedEngine().setSoundVolume(1.0f);
    }

    public void setEffectMute(boolean bMute)
    {
        mbEffectMute = bMute;
    }

    /**
     * Frees preloaded effects and sounds; Setting.end calls this.
     */
    public void releaseAll() {
        soundEngine.realesAllEffects();
        soundEngine.realesAllSounds();
    }

    /**
     * pause and resume set the volume directly, so resume restores full volume even after
     * setBackgroundMusicMute(true).
     */
    public void pause()
    {
        soundEngine.setSoundVolume(0.0f);
    }

    public void resume()
    {
        soundEngine.setSoundVolume(1.0f);
    }

}
