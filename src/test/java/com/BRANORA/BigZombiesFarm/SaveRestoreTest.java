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
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 22, save and restore: the faults of issue 8, each through ZombieFarm3's onStop and its saved files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveRestoreTest {

    /** A saved farm opened again, so no help pages cover it. */
    private static GameHost farm() {
        return GameHost.start().idle(3).restart().idle(3);
    }

    /** The visible sprite showing an image, e.g. a bottom panel button, a shop tab or a shop item. */
    private static CCSprite sprite(GameHost game, String image) {
        for (CCSprite s : game.all(CCSprite.class))
            if (s.getTexture() != null && image.equals(s.getTexture().getName()) && s.getVisible())
                return s;
        throw new AssertionError("no sprite " + image);
    }

    /** Buys a field from the shop and drops it at the screen point (x, y). */
    private static void buyField(GameHost game, float x, float y) {
        game.tap(sprite(game, "bottom_panel_shop.png")).idle(1);
        game.tap(sprite(game, "shop_tab_2.png")).idle(0.5f);
        float[] p = game.centre(sprite(game, "shop_farm_element.png"));
        game.down(p[0], p[1]).idle(0.5f);
        for (int i = 1; i <= 10; i++)
            game.move(p[0] + (x - p[0]) * i / 10, p[1] + (y - p[1]) * i / 10).idle(0.02f);
        game.up(x, y).idle(1);
    }

    /** The invade countdown in seconds, from its hhmmss label. */
    private static int countdown(GameHost game) {
        for (CCNode n : game.first(BottomPanel.class).getChildren())
            if (n instanceof CCBitmapFontAtlas && ((CCBitmapFontAtlas) n).getString().matches("\\d{6}")) {
                int t = Integer.parseInt(((CCBitmapFontAtlas) n).getString());
                return t / 10000 * 3600 + t / 100 % 100 * 60 + t % 100;
            }
        throw new AssertionError("no countdown");
    }

    @Test
    public void planeOutAtQuitPaysTheOrderOnceAfterTheRestart() {
        GameHost game = farm();
        // The Milma order has one variant: 500 coins for these three goods.
        Global.productArray[ITEM.ITEM_HOT_CHOCLATE_MILK.ordinal()] = 1;
        Global.productArray[ITEM.ITEM_CHOCOLATE_CAKE.ordinal()] = 1;
        Global.productArray[ITEM.ITEM_PLUM_CAKE.ordinal()] = 1;
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(game.first(OrderObject.class)).idle(1);
        game.tap(game.all(OrderItem.class).get(5)).idle(0.5f);
        game.tap(sprite(game, "btn_sell.png")).idle(3);
        assertEquals(PlainObject.PLAIN_GOING, game.first(PlainObject.class).getPlainState());

        game.restart().idle(3);
        PlainObject plane = game.first(PlainObject.class);
        assertEquals(PlainObject.PLAIN_FULL, plane.getPlainState());
        int coins = Global.m_nCoin;
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(plane).idle(1);
        assertEquals(coins + 500, Global.m_nCoin);

        game.restart().idle(3);
        assertEquals(PlainObject.PLAIN_READY, game.first(PlainObject.class).getPlainState());
        game.drag(400, 100, 400, 460, 0.1f).idle(0.5f);
        game.tap(game.first(PlainObject.class)).idle(1);
        assertEquals(coins + 500, Global.m_nCoin);
    }

    @Test
    public void quittingDuringTheSplashKeepsTheSavedGame() {
        GameHost game = farm();
        buyField(game, 500, 250);
        assertEquals(19930, Global.m_nCoin);
        int objects = game.all(GameObject.class).size();

        game.restart().idle(0.5f);
        assertNotNull(game.first(LogoScene.class));
        game.restart().idle(3);
        assertEquals(19930, Global.m_nCoin);
        assertEquals(objects, game.all(GameObject.class).size());
        assertNotNull(game.first(FarmField.class));
        assertEquals(10, Global.productArray[ITEM.ITEM_CARROT.ordinal()]);
    }

    @Test
    public void comingBackCreditsTheTimeAwayToTimersAndTheInvadeCountdown() {
        GameHost game = farm();
        buyField(game, 500, 250);
        game.tap(game.first(FarmField.class)).idle(1);
        CountableItemButton carrot = null;
        for (CountableItemButton b : game.all(CountableItemButton.class))
            if (b.m_id == ITEM.ITEM_CARROT.ordinal())
                carrot = b;
        float[] from = game.centre(carrot), to = game.centre(game.first(FarmField.class));
        game.drag(from[0], from[1], to[0], to[1], 0.1f).idle(1);
        int crop = game.first(FarmField.class).getMakingItem().getRemainTime();
        int invade = countdown(game);

        game.leave(20);
        int cropGone = crop - game.first(FarmField.class).getMakingItem().getRemainTime();
        int invadeGone = invade - countdown(game);
        assertTrue("crop " + cropGone, cropGone >= 20 && cropGone <= 22);
        assertTrue("countdown " + invadeGone, invadeGone >= 20 && invadeGone <= 22);
    }

    @Test
    public void loadedObjectsOccupyTheirTiles() {
        GameHost game = farm();
        buyField(game, 500, 250);
        game.restart().idle(3);
        for (GameObject o : game.all(GameObject.class))
            if (!(o instanceof PlainObject))
                assertSame(o, ObjectManager.sharedManager().getObject((int) o.getFrame().origin.x, (int) o.getFrame().origin.y));

        buyField(game, 500, 250);
        assertEquals(1, game.all(FarmField.class).size());
        assertEquals(19930, Global.m_nCoin);
    }
}
