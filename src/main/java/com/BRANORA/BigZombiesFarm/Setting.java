/*
 * Lazily created singleton holding the sound and music toggles, plus shared constants: monster and
 * zombie state enums, storage keys and sizes, the starting coin amount and notification ids. end
 * drops the instance and releases all sounds, so the next sharedSetting call builds a fresh
 * Setting with both toggles back on. musicOnOff applies musicEnabled to SoundManager.
 */
package com.BRANORA.BigZombiesFarm;

public class Setting {

    public enum MonsterState
    {
        MONSTER_NONE,
        MONSTER_FIGHT,
        MONSTER_DEAD
    }

    public enum ZombieState
    {
        ZOMBIE_NONE,
        ZOMBIE_WAIT,
        ZOMBIE_READY,
        ZOMBIE_FIGHT,
        ZOMBIE_DEAD
    }

    public boolean soundEnabled = true;

    public boolean musicEnabled = true;

    private static Setting g_sharedSetting = null;

    /**
     * Creates the instance on first call with no synchronization, so it relies on callers staying
     * on one thread.
     */
    public static Setting sharedSetting()
    {
        if (g_sharedSetting == null)
        {
            g_sharedSetting = new Setting();            
        }

        return g_sharedSetting;
    }

    public static final int BARN_SIZE = 700;
    public static final String BARNKEY ="barnkey";
    public static final String ITEMLOCK = "itemlock";

    public static final int SILO_SIZE = 700;
    public static final String SILOKEY ="silokey";

    public static final String INITIALCOINKEY ="initialcoin";
    public static final int INITIAL_COIN = 20000;

    public static final String LOGIN_KEY = "login_key";

    public static final String INAPP_LEADERBOARD_UNLOCK = "Registration";

    public static final String LEVEL_NUM = "level";
    public static final String CURRENT_LEVEL_NUM = "currentlevelnum";
    public static final String CURRENT_LEVEL_COIN = "currentLevelCoin";

    public static final int SiloViewNotification = 10001;

    public static final int BarnViewNotification = 10002;

    public static final int ANIMALTOAST= 10003;

    public static final int OrderViewNotification = 10015;
 
    /**
     * Turning music on starts the menu track whatever was playing before.
     */
    public void musicOnOff()
    {
        if(musicEnabled){
            SoundManager.sharedManager().playBGM(SoundManager.MusicInfo.MenuBgMusic);
        }
        else
            SoundManager.sharedManager().stopBGM();
    }

    public static void end()
    {
            g_sharedSetting = null;        
            // Goes through sharedManager, so if no SoundManager exists yet one is built and
            // preloaded before being released.
            SoundManager.sharedManager().releaseAll();
    }

    public static boolean gameInitialize()
    {
        return true;
    }

}
