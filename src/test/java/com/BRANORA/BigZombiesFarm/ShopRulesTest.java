/*
 * Checks shop, animal, extra, recipe and dialog rules by playing touches through GameHost and
 * reading the shared Global state: coins, unlock flags, product counts and the current level. Each
 * test restarts the game with startAgain and sets Global fields directly, such as the level that
 * unlocks a tab or a product count, before the touches. buyFromShop opens a tab and drags an item
 * to a screen point; later steps find the placed objects with first and a filter on m_id and tap
 * them. Results are read back from Global, from counts of game objects and from labels and
 * textures on screen.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.node.ItemButtonWithMaikingBg;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopItem;
import com.BRANORA.BigZombiesFarm.scene.CropBuyView;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Animal;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector.ITEM;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Machine;
import com.BRANORA.BigZombiesFarm.scene.gameobject.StockFarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop, animal, extras, recipe and touch rules, each through the game's touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopRulesTest {

    /**
     * Collects the texture name of each ShopItem in the order all returns them, so a test can
     * compare the open tab's rows with a fixed list.
     */
    private static List<String> shopList(GameHost game) {
        List<String> images = new ArrayList<>();
        for (ShopItem item : game.all(ShopItem.class))
            images.add(item.getItemSprite().getTexture().getName());
        return images;
    }

    @Test
    public void shopRefreshChangesNoRowAndLeavesARefundedMachineBuyable() {
        GameHost game = GameHost.startAgain();
        Global.m_nCurLevel = 6; // extras unlock at level 6
        game.buyFromShop("shop_tab_3.png", "shop_sugar.png", 150, 300);
        // The sugar machine is the one with m_id 0; buying it must set bLockArray[0].
        Machine sugar = game.first(Machine.class, m -> m.m_id == 0);
        assertTrue(Global.bLockArray[0]);

        // Open an extra and close it, then tap an object.
        game.buyFromShop("shop_tab_6.png", "shop_glue.png", 500, 250);
        game.tapImage("setting_close.png").idle(1);
        game.tap(sugar).idle(1);
        // After an extra was bought, its dialog closed and an object tapped, the extras tab must
        // still list the same five rows in the same order, glue first.
        game.openShopTab("shop_tab_6.png");
        assertEquals(Arrays.asList("shop_glue.png", "shop_plastic.png", "shop_rubber.png", "shop_metal.png",
                "shop_glass.png"), shopList(game));

        // A cake machine dropped on the sugar machine is refunded and stays buyable after a tap.
        int coins = Global.m_nCoin;
        float[] s = game.centre(sugar);
        game.buyFromShop("shop_tab_3.png", "shop_cake.png", s[0], s[1]);
        assertEquals(coins, Global.m_nCoin);
        // Closing the shop and tapping the sugar machine must leave bLockArray[1] false, which the
        // test reads as the cake machine still being buyable.
        game.tapImage("shopping.png").idle(1).tap(sugar).idle(1);
        assertFalse(Global.bLockArray[1]);
    }

    @Test
    public void animalWithCoinsBelowTwiceItsPriceIsAddedAndChargedOnce() {
        GameHost game = GameHost.startAgain();
        game.buyFromShop("shop_tab_2.png", "shop_chicken_farm.png", 300, 250);
        StockFarm farm = game.first(StockFarm.class);
        assertNotNull(farm);
        // 100 coins is below twice the chicken's price: the first drop costs 70, leaving 30, so a
        // second charge would fail the balance check.
        Global.m_nCoin = 100;
        float[] f = game.centre(farm);
        game.openShopTab("shop_tab_1.png");
        float[] p = game.centre(game.sprite("shop_chicken.png"));
        game.drag(p[0], p[1], f[0], f[1], 0.8f).idle(1); // held past the shop's slide, which reopens after
        assertEquals(1, game.all(Animal.class).size());
        assertEquals(30, Global.m_nCoin);

        // A second chicken dragged from the reopened shop down to bare ground, never over the farm, is refunded.
        Global.m_nCoin = 100;
        game.drag(171, 120, 171, 420, 0).idle(0.5f); // the reopened list shows the chicken again
        p = game.centre(game.sprite("shop_chicken.png"));
        // This drag ends 57 px to the right at screen y 320, on ground away from the farm, so the
        // chicken must be refunded and no animal added.
        game.drag(p[0], p[1], p[0] + 57, 320, 0.5f).idle(1);
        assertEquals(1, game.all(Animal.class).size());
        assertEquals(100, Global.m_nCoin);
    }

    @Test
    public void metalAndGlassExtrasAddMetalAndGlass() {
        GameHost game = GameHost.startAgain();
        Global.m_nCurLevel = 6;
        // Counts before buying; each extra must add exactly one of its own product and none of the
        // other.
        int metal = Global.productArray[ITEM.ITEM_METAL.ordinal()], glass = Global.productArray[ITEM.ITEM_GLASS.ordinal()];
        game.buyFromShop("shop_tab_6.png", "shop_metal.png", 500, 250);
        game.tapImage("setting_btn.png").idle(0.2f);
        game.tapImage("setting_close.png").idle(1);
        assertEquals(metal + 1, Global.productArray[ITEM.ITEM_METAL.ordinal()]);
        assertEquals(glass, Global.productArray[ITEM.ITEM_GLASS.ordinal()]);

        game.buyFromShop("shop_tab_6.png", "shop_glass.png", 500, 250);
        game.tapImage("setting_btn.png").idle(0.2f);
        assertEquals(metal + 1, Global.productArray[ITEM.ITEM_METAL.ordinal()]);
        assertEquals(glass + 1, Global.productArray[ITEM.ITEM_GLASS.ordinal()]);
        // Starting from 20000 coins, each of the two extras is expected to cost 400.
        assertEquals(20000 - 400 - 400, Global.m_nCoin);
    }

    @Test
    public void mixedFruitIceCreamAsksForOrange() {
        GameHost game = GameHost.startAgain();
        Global.m_nCurLevel = 8; // the ice-cream machine unlocks at level 8
        // Placed where its product popup fits the screen, so the queue boxes stay where they were drawn.
        game.drag(500, 300, 800, 300, 0.1f).idle(0.5f);
        game.buyFromShop("shop_tab_3.png", "shop_cream.png", 405, 358);
        // Milk and four fruits are set to 6 and orange to 0, so among these only orange is short.
        for (ITEM i : new ITEM[] {ITEM.ITEM_MILK, ITEM.ITEM_STRAWBERRY, ITEM.ITEM_BLUE_BERRY, ITEM.ITEM_APPLE, ITEM.ITEM_MANGO})
            Global.productArray[i.ordinal()] = 6;
        Global.productArray[ITEM.ITEM_ORANGE.ordinal()] = 0;
        Machine cream = game.first(Machine.class, m -> m.m_id == 7);
        game.tapImage("shopping.png").idle(1).tap(cream).idle(1);
        ItemButtonWithMaikingBg mixed = game.first(ItemButtonWithMaikingBg.class, b -> b.m_id == ITEM.ITEM_MIXED_FRUIT_ICE_CREAM.ordinal());
        float[] from = game.centre(mixed), to = game.centre(game.sprite("machine_making_current.png"));

        // Pressed, it lists orange; dropped on the queue without oranges, it is refused.
        game.down(from[0], from[1]).idle(0.1f);
        // While the button is pressed, its needed items are shown as labels; orange must read 0 of
        // the 3 needed.
        boolean orange = game.labels().contains("Orange , 0/3");
        assertTrue(orange);
        game.move(to[0], to[1]).idle(0.1f).up(to[0], to[1]).idle(0.5f);
        // The refused drop must queue nothing and take no milk, which stays at 6.
        assertEquals(0, cream.mustGoodCount());
        assertEquals(6, Global.productArray[ITEM.ITEM_MILK.ordinal()]);

        // With exactly three oranges the drop is taken: one item queued and all oranges spent, 3 -
        // 3 = 0.
        Global.productArray[ITEM.ITEM_ORANGE.ordinal()] = 3;
        game.drag(from[0], from[1], to[0], to[1], 0.1f).idle(0.5f);
        assertEquals(1, cream.mustGoodCount());
        assertEquals(0, Global.productArray[ITEM.ITEM_ORANGE.ordinal()]);
    }

    @Test
    public void cropBuyDialogKeepsTouchesOutsideItFromTheFarmButNotTouchesOnIt() {
        GameHost game = GameHost.startAgain();
        game.buyFromShop("shop_tab_2.png", "shop_farm_element.png", 500, 250);
        // With no carrots in stock, dropping the carrot seed on the field must open the crop-buy
        // dialog instead of planting.
        Global.productArray[ITEM.ITEM_CARROT.ordinal()] = 0;
        game.tap(game.first(FarmField.class)).idle(1);
        CountableItemButton carrot = game.first(CountableItemButton.class, b -> b.m_id == ITEM.ITEM_CARROT.ordinal());
        float[] from = game.centre(carrot), to = game.centre(game.first(FarmField.class));
        game.drag(from[0], from[1], to[0], to[1], 0.1f).idle(1);
        assertNotNull(game.first(CropBuyView.class));

        GroundView ground = game.first(GroundView.class);
        // The ground's offset as text, compared after each drag to tell whether the farm scrolled.
        String offset = ground.getContentOffset().toString();
        float[] bg = game.centre(game.sprite("setting_bg.png"));
        float left = game.toScreen(game.sprite("setting_bg.png"), 0, 0)[0];
        // A vertical drag 60 px left of the dialog's background must not scroll the farm.
        game.drag(left - 60, 150, left - 60, 350, 0.1f);
        assertEquals(offset, ground.getContentOffset().toString());
        // A touch on the dialog's background, off its buttons, is left to the handlers below it.
        game.drag(bg[0] + 60, bg[1] - 60, bg[0] + 60, bg[1] + 60, 0.1f);
        assertNotEquals(offset, ground.getContentOffset().toString());
    }
}
