/*
 * Checks that quitting and starting again keeps the game, using GameHost's startAgain and restart.
 * An order plane still flying at quit loads as landed and pays once. Quitting during the splash
 * screen keeps coins, objects and stock. Time away runs down both the crop timers and the invade
 * countdown, and loaded objects hold their tiles in ObjectManager, so nothing more can be bought
 * onto the same spot.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.productview.orderview.OrderItem;
import com.BRANORA.BigZombiesFarm.scene.LogoScene;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector.ITEM;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.OrderObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.PlainObject;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Save and restore, each through ZombieFarm3's onStop and its saved files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveRestoreTest {

    /** The invade countdown in seconds, from its hhmmss label. */
    private static int countdown(GameHost game) {
        // Returns the first six-digit label on the bottom panel and throws when there is none.
        for (CCNode n : game.first(BottomPanel.class).getChildren())
            if (n instanceof CCBitmapFontAtlas && ((CCBitmapFontAtlas) n).getString().matches("\\d{6}")) {
                int t = Integer.parseInt(((CCBitmapFontAtlas) n).getString());
                // hhmmss to seconds: 235959 gives 23 × 3600 + 59 × 60 + 59 = 86399.
                return t / 10000 * 3600 + t / 100 % 100 * 60 + t % 100;
            }
        throw new AssertionError("no countdown");
    }

    @Test
    public void planeOutAtQuitPaysTheOrderOnceAfterTheRestart() {
        GameHost game = GameHost.startAgain();
        // The Milma order has one variant: 500 coins for these three goods.
        Global.productArray[ITEM.ITEM_HOT_CHOCLATE_MILK.ordinal()] = 1;
        Global.productArray[ITEM.ITEM_CHOCOLATE_CAKE.ordinal()] = 1;
        Global.productArray[ITEM.ITEM_PLUM_CAKE.ordinal()] = 1;
        // The drag brings the order board and plane into view; entry 5 of the board is Milma.
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(game.first(OrderObject.class)).idle(1);
        game.tap(game.all(OrderItem.class).get(5)).idle(0.5f);
        // 3 s after the sale the plane is still going out.
        game.tapImage("btn_sell.png").idle(3);
        assertEquals(PlainObject.PLAIN_GOING, game.first(PlainObject.class).getPlainState());

        game.restart().idle(3);
        PlainObject plane = game.first(PlainObject.class);
        // After a restart mid-flight the plane loads as landed and full, and pays only on a tap.
        assertEquals(PlainObject.PLAIN_FULL, plane.getPlainState());
        int coins = Global.m_nCoin;
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(plane).idle(1);
        assertEquals(coins + 500, Global.m_nCoin);

        // After payment and another restart the plane loads ready, and a tap pays nothing more.
        game.restart().idle(3);
        assertEquals(PlainObject.PLAIN_READY, game.first(PlainObject.class).getPlainState());
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(game.first(PlainObject.class)).idle(1);
        assertEquals(coins + 500, Global.m_nCoin);
    }

    @Test
    public void quittingDuringTheSplashKeepsTheSavedGame() {
        GameHost game = GameHost.startAgain();
        // Buys a farm element placed at (500, 250), leaving 19930 coins.
        game.buyFromShop("shop_tab_2.png", "shop_farm_element.png", 500, 250);
        assertEquals(19930, Global.m_nCoin);
        int objects = game.all(GameObject.class).size();

        // 0.5 s after the restart the splash is still up, and restarting at that point must not
        // lose the save.
        game.restart().idle(0.5f);
        assertNotNull(game.first(LogoScene.class));
        game.restart().idle(3);
        assertEquals(19930, Global.m_nCoin);
        assertEquals(objects, game.all(GameObject.class).size());
        assertNotNull(game.first(FarmField.class));
        // The carrot stock also comes back as 10.
        assertEquals(10, Global.productArray[ITEM.ITEM_CARROT.ordinal()]);
    }

    @Test
    public void comingBackCreditsTheTimeAwayToTimersAndTheInvadeCountdown() {
        GameHost game = GameHost.startAgain();
        game.buyFromShop("shop_tab_2.png", "shop_farm_element.png", 500, 250);
        game.tap(game.first(FarmField.class)).idle(1);
        // Plants a carrot by dragging its button from the field's menu onto the field, which
        // starts the crop timer.
        CountableItemButton carrot = game.first(CountableItemButton.class, b -> b.m_id == ITEM.ITEM_CARROT.ordinal());
        float[] from = game.centre(carrot), to = game.centre(game.first(FarmField.class));
        game.drag(from[0], from[1], to[0], to[1], 0.1f).idle(1);
        int crop = game.first(FarmField.class).getMakingItem().getRemainTime();
        int invade = countdown(game);

        // After 20 s away, the crop time and the countdown each drop by 20 to 22 s, the 2 s margin
        // covering time that passes besides the time away.
        game.leave(20);
        int cropGone = crop - game.first(FarmField.class).getMakingItem().getRemainTime();
        int invadeGone = invade - countdown(game);
        assertTrue("crop " + cropGone, cropGone >= 20 && cropGone <= 22);
        assertTrue("countdown " + invadeGone, invadeGone >= 20 && invadeGone <= 22);
    }

    @Test
    public void loadedObjectsOccupyTheirTiles() {
        GameHost game = GameHost.startAgain();
        game.buyFromShop("shop_tab_2.png", "shop_farm_element.png", 500, 250);
        game.restart().idle(3);
        // Every loaded object except the plane must be the one ObjectManager returns for its frame
        // origin.
        for (GameObject o : game.all(GameObject.class))
            if (!(o instanceof PlainObject))
                assertSame(o, ObjectManager.sharedManager().getObject((int) o.getFrame().origin.x, (int) o.getFrame().origin.y));

        // Buying again at the same spot is refused: still one field, and coins unchanged at 19930.
        game.buyFromShop("shop_tab_2.png", "shop_farm_element.png", 500, 250);
        assertEquals(1, game.all(FarmField.class).size());
        assertEquals(19930, Global.m_nCoin);
    }
}
