/*
 * Starts the game, checks that the splash scene comes first, then idles 3 s and checks that the
 * farm is built with its game view, ground, shop and bottom panel. It also checks the starting
 * Global state, 20000 coins and level 1, and that the coin count is drawn on screen.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopView;
import com.BRANORA.BigZombiesFarm.scene.GameView;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.LogoScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: the splash, then the farm with its bottom panel and shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    @Test
    public void startsOnTheSplashAndReachesTheFarm() {
        GameHost game = GameHost.start();
        assertNotNull(game.first(LogoScene.class));
        game.idle(3);
        assertNotNull(game.first(GameView.class));
        assertNotNull(game.first(GroundView.class));
        assertNotNull(game.first(ShopView.class));
        assertNotNull(game.first(BottomPanel.class));
        // Looks for the coin count as a quoted label in the printed screen.
        assertTrue(game.screen().contains("\"20000\""));
        assertEquals(20000, Global.m_nCoin);
        assertEquals(1, Global.m_nCurLevel);
    }
}
