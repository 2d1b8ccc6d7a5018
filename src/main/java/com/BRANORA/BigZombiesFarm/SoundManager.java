package com.BRANORA.BigZombiesFarm;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * Singleton around the cocos2d SoundEngine.
 */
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
     * Starts at MusicCount, which names no real track.
     */
    private MusicInfo nBackSoundId = MusicInfo.MusicCount;

    private Activity _activity;

    private SoundEngine soundEngine;

    private int[] idBGM;

    private int[] idEffect;

    private boolean mbBackgroundMute;

    private boolean mbEffectMute;

    /**
     * Needs the director's activity to be set, since every id is preloaded against it. The engine
     * is unmuted on every construction.
     */
    private SoundManager () {
        _activity = CCDirector.sharedDirector().getActivity();
        soundEngine = SoundEngine.sharedEngine();

        idBGM = new int[]{
        };

        soundEngine.unmute();
        for (int i = 0; i < idBGM.length; i++) {
            soundEngine.preloadSound(_activity, idBGM[i]);
        }

        idEffect = new int[]{
        };

        for (int i = 0; i < idEffect.length; i++) {
            soundEngine.preloadEffect(_activity, idEffect[i]);
        }
    }

    /**
     * Not synchronized. Setting.end() releases sounds but keeps this instance, so preloads are not
     * redone on the next call.
     */
    public static SoundManager sharedManager() {
        if (_sharedSoundManager == null) {
            _sharedSoundManager = new SoundManager();
        }
        return _sharedSoundManager;
    }

    public void playBGM(MusicInfo soundId) {
    }

    public void stopBGM() {
    }

    public void playEffect(int effectId) {
    }

    public void setBackgroundMusicMute(boolean bMute)
    {
        mbBackgroundMute = bMute;
        if (mbBackgroundMute == false)
            SoundEngine.sharedEngine().setSoundVolume(0.0f);
        else
            SoundEngine.sharedEngine().setSoundVolume(1.0f);
    }

    public void setEffectMute(boolean bMute)
    {
        mbEffectMute = bMute;
    }

    public void releaseAll() {
        soundEngine.realesAllEffects();
        soundEngine.realesAllSounds();
    }

    /**
     * Pause and resume only change the sound volume to 0 and 1; effects and the playback position
     * are untouched.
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
