/*
 * Checks the menu music and the sound effects against SoundEngine's record of the playing sound
 * and the played effects, before and after the switches in the settings dialog are tapped. The
 * game field starts the game and idles 3 s; JUnit builds a new instance, and so a new game, for
 * each test. Music and sound are both on at the start; tapping an on image turns that sound off,
 * and tapping the off image turns it back on.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.node.MovingItemButton;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopItem;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The sound toggles: the menu music and the effects, through the settings dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundTest {

    private final GameHost game = GameHost.start().idle(3);

    @Test
    public void musicToggleStopsAndRestartsTheMenuMusic() {
        assertEquals(Integer.valueOf(R.raw.menubgmusic), SoundEngine.sharedEngine().getPlayingSound());
        game.tapImage("bottom_panel_setting.png");
        game.idle(1);
        game.tapImage("setting_music_on.png");
        assertNull(SoundEngine.sharedEngine().getPlayingSound());
        game.tapImage("setting_music_off.png");
        assertEquals(Integer.valueOf(R.raw.menubgmusic), SoundEngine.sharedEngine().getPlayingSound());
    }

    @Test
    public void harvestPlaysTheCropSoundOnlyWithSoundOn() {
        game.tapImage("bottom_panel_shop.png");
        game.idle(1);
        game.tapImage("shop_tab_2.png");
        game.idle(1);
        float[] item = game.centre(game.first(ShopItem.class));
        game.drag(item[0], item[1], 500, 250, 0.5f).idle(1);
        FarmField field = game.first(FarmField.class);
        assertNotNull(field);

        int coins = Global.m_nCoin;
        harvest(field);
        // One harvest pays 60 coins and plays the crop sound exactly once.
        assertEquals(coins + 60, Global.m_nCoin);
        assertEquals(List.of(R.raw.farmcropsound), SoundEngine.sharedEngine().getPlayedEffects());

        game.tapImage("bottom_panel_setting.png");
        game.idle(1);
        game.tapImage("setting_sound_on.png");
        game.tapImage("setting_close.png");
        game.idle(1);
        harvest(field);
        assertEquals(coins + 120, Global.m_nCoin);
        // The second harvest still pays 60, 120 in all, but the effect list still holds a single
        // entry, so no sound played with sound off.
        assertEquals(List.of(R.raw.farmcropsound), SoundEngine.sharedEngine().getPlayedEffects());
    }

    /** Plants wheat (the third seed, 5 s) on the field, lets it grow and drags the sickle onto it. */
    private void harvest(FarmField field) {
        float[] at = game.centre(field);
        game.tap(at[0], at[1]).idle(1);
        float[] seed = game.centre(game.all(CountableItemButton.class).get(2));
        // Six seconds of idling outlasts the 5 s growth, so the crop is ripe when the field is
        // tapped again.
        game.drag(seed[0], seed[1], at[0], at[1], 0.1f).idle(6);
        game.tap(at[0], at[1]).idle(1);
        float[] sickle = game.centre(game.first(MovingItemButton.class));
        // The sickle is the first MovingItemButton; dragging it onto the field harvests the crop.
        game.drag(sickle[0], sickle[1], at[0], at[1], 0.1f);
    }
}
