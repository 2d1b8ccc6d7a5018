/*
 * Drives the game through GameHost and checks the invasion round trip, with a fresh host for each
 * test, left away for a full day so the countdown reads Ready. The invade button opens a
 * ZombieView shop, and buying in it charges coins. The main invade button then closes the shop,
 * switches to the invade music and sends one zombie walking for each bought. When the last zombie
 * is gone, the menu music returns and the countdown restarts from 24:00:00. A second test checks
 * that invading with nothing bought leaves everything as it was.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.scene.zombieview.Zombie;
import com.BRANORA.BigZombiesFarm.scene.zombieview.ZombieView;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Invasion: once the 24 h countdown shows Ready, the bought zombies invade and the countdown restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InvasionTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host; 24 * 60 * 60 =
     * 86400 s away is the whole countdown.
     */
    private final GameHost game = GameHost.start().idle(3).leave(24 * 60 * 60);

    @Test
    public void boughtZombiesInvadeDieAndTheCountdownRestarts() {
        assertTrue(game.screen().contains("\"Ready\""));
        game.tapImage("btn_invade.png");
        ZombieView view = game.first(ZombieView.class);
        assertNotNull(view);
        // The quotes make each check match a whole label, so "300" cannot match inside a longer
        // number such as 3000.
        assertTrue(labels(view).contains("\"300\"") && labels(view).contains("\"500\""));
        int coins = Global.m_nCoin;
        game.tapImage("zombie_shop_1.png");
        game.tapImage("btn_buy.png");
        game.tapImage("btn_buy.png");
        game.tapImage("zombie_shop_2.png");
        game.tapImage("btn_buy.png");
        // Two of the first zombie and one of the second: 2 × 300 + 500 = 1100, which only fits the
        // first priced at 300 and the second at 500.
        assertEquals(coins - 1100, Global.m_nCoin);

        game.tapImage("btn_main_invade.png");
        assertNull(game.first(ZombieView.class));
        assertEquals(Integer.valueOf(R.raw.invadebgmusic), SoundEngine.sharedEngine().getPlayingSound());
        game.idle(3);
        // One zombie walks out for each bought, three in all, and 3 s in each stands within 1 of x
        // = 200.
        assertEquals(3, game.all(Zombie.class).size());
        for (Zombie zombie : game.all(Zombie.class))
            assertEquals(200, zombie.getPositionX(), 1);
        for (int i = 0; i < 3; i++)
            game.tapImage("chat-icon.png");
        // 7.1 s later every zombie has reached x = 850.
        game.idle(7.1f);
        for (Zombie zombie : game.all(Zombie.class))
            assertEquals(850, zombie.getPositionX(), 0.1);

        while (game.all(Zombie.class).size() > 1)
            game.idle(0.1f);
        // With one zombie left the countdown still reads Ready; it restarts only once the last one
        // is gone.
        assertTrue(game.screen().contains("\"Ready\""));
        while (game.all(Zombie.class).size() > 0)
            game.idle(0.1f);
        assertEquals(Integer.valueOf(R.raw.menubgmusic), SoundEngine.sharedEngine().getPlayingSound());
        // The label is hhmmss: 240000 is 24:00:00, and one second later it reads 235959.
        assertTrue(game.idle(1.05f).screen().contains("\"240000\""));
        assertTrue(game.idle(1).screen().contains("\"235959\""));
        // While the countdown runs, tapping invade opens no shop.
        game.tapImage("btn_invade.png");
        assertNull(game.first(ZombieView.class));
    }

    @Test
    public void invadeWithNoneBoughtChangesNothing() {
        game.tapImage("btn_invade.png");
        int coins = Global.m_nCoin;
        // With nothing bought, the main invade button keeps the shop open, sends no zombie,
        // charges nothing and keeps the menu music.
        game.tapImage("btn_main_invade.png");
        game.idle(1);
        assertNotNull(game.first(ZombieView.class));
        assertNull(game.first(Zombie.class));
        assertEquals(coins, Global.m_nCoin);
        assertEquals(Integer.valueOf(R.raw.menubgmusic), SoundEngine.sharedEngine().getPlayingSound());
        assertTrue(game.screen().contains("\"Ready\""));
    }

    /** The texts of the view's labels, each in quotes. */
    private static String labels(ZombieView view) {
        StringBuilder text = new StringBuilder();
        // Reads only the children of the view's first child, so the view needs at least one child
        // or get(0) throws.
        for (CCNode node : view.getChildren().get(0).getChildren())
            if (node instanceof CCBitmapFontAtlas)
                text.append('"').append(((CCBitmapFontAtlas) node).getString()).append('"');
        return text.toString();
    }
}
