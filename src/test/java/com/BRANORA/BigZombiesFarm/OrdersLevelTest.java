/*
 * Plays the farm through GameHost to check the order cycle and the rules that rest on it. A
 * customer chosen on the order board is sold to only when every good is in stock and the plane is
 * home; the goods then leave stock at once, the plane flies out and back, and it pays only when
 * tapped after landing. Paid coins also fill the level bar, which raises the level one step at a
 * time and drops any surplus. Further tests cover the coin-pack shop behind the plus button and
 * the neighbour who walks to tapped objects; stock is set directly in Global.productArray, indexed
 * by ITEM ordinals.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.characters.Neighbour;
import com.BRANORA.BigZombiesFarm.productview.orderview.OrderItem;
import com.BRANORA.BigZombiesFarm.productview.orderview.OrderViewLayer;
import com.BRANORA.BigZombiesFarm.scene.BuyView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector.ITEM;
import com.BRANORA.BigZombiesFarm.scene.gameobject.OrderObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.PlainObject;
import com.BRANORA.BigZombiesFarm.scene.zombieview.LevelItem;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Orders, level up, the coin shop and the neighbour, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OrdersLevelTest {

    /** Milma Milk Products (board entry 5) has a single order: these three goods for 500 coins. */
    private static final int MILMA = 5;
    /**
     * ITEM ordinals, used as indexes into Global.productArray.
     */
    private static final int[] MILMA_GOODS = {ITEM.ITEM_HOT_CHOCLATE_MILK.ordinal(),
            ITEM.ITEM_CHOCOLATE_CAKE.ordinal(), ITEM.ITEM_PLUM_CAKE.ordinal()};

    /**
     * Both fields are set by start(); the test that starts the game itself skips the drag and
     * leaves plane null.
     */
    private GameHost game;
    private PlainObject plane;

    /** Starts the game and drags the farm so the order board and the plane are on the screen. */
    private void start() {
        game = GameHost.start().idle(3);
        game.drag(300, 100, 500, 450, 0).idle(0.5f);
        plane = game.first(PlainObject.class);
    }

    /**
     * Taps the board, waits 1 s for it to open, then taps entry customer of the OrderItem list,
     * where index 5 is Milma.
     */
    private void openBoardAndChoose(int customer) {
        game.tap(game.first(OrderObject.class)).idle(1);
        game.tap(game.all(OrderItem.class).get(customer)).idle(0.3f);
    }

    /**
     * Overwrites the stock of each Milma good with count, whatever the game held before.
     */
    private void stock(int count) {
        for (int id : MILMA_GOODS)
            Global.productArray[id] = count;
    }

    private int stockSum() {
        int sum = 0;
        for (int id : MILMA_GOODS)
            sum += Global.productArray[id];
        return sum;
    }

    /**
     * Texture names of the sprite children of parent, skipping sprites that have no texture.
     */
    private List<String> images(CCNode parent) {
        List<String> out = new ArrayList<>();
        for (CCNode c : parent.getChildren())
            if (c instanceof CCSprite && ((CCSprite) c).getTexture() != null)
                out.add(((CCSprite) c).getTexture().getName());
        return out;
    }

    @Test
    public void anOrderSoldFliesOutAndThePlanePaysOnItsReturn() {
        start();
        stock(1);
        openBoardAndChoose(MILMA);
        // The board lists 12 customers; each of the three goods shows 1/1, one held of one needed,
        // hence three matches.
        assertEquals(12, game.all(OrderItem.class).size());
        assertTrue(game.labels().contains("Price, 500"));
        assertEquals(3, Collections.frequency(game.labels(), "1/1"));
        int coins = Global.m_nCoin;

        game.tap(game.button("btn_sell.png"));
        assertNull(game.first(OrderViewLayer.class));
        // A sale takes the goods at once, closes the board and sends the plane out.
        assertEquals(0, stockSum());
        assertEquals(PlainObject.PLAIN_GOING, plane.getPlainState());
        CGPoint home = plane.getPosition();
        game.idle(0.9f);
        // 0.9 s after the sale the first good's icon is shown, within 100 of the plane's home
        // point.
        assertTrue(images(plane.getParent()).contains("item_hot_chocolate_milk.png"));
        for (CCNode c : plane.getParent().getChildren())
            if (c instanceof CCSprite && ((CCSprite) c).getTexture().getName().startsWith("item_"))
                assertTrue("icon at the plane", CGPoint.ccpDistance(c.getPosition(), home) < 100);

        // At 16.7 s the other two icons have appeared and the plane, past x = 4000, is still going
        // out; by 17.3 s it has turned back.
        game.idle(15.8f);
        assertTrue(images(plane.getParent()).containsAll(
                List.of("item_chocolate_cake.png", "item_plum_cake.png")));
        assertEquals(PlainObject.PLAIN_GOING, plane.getPlainState());
        assertTrue(plane.getPosition().x > 4000);
        game.idle(0.6f);
        assertEquals(PlainObject.PLAIN_BACK, plane.getPlainState());
        // The return ends between 31.7 and 32.3 s: the plane is full, exactly home, running the
        // action tagged 100, and has paid nothing yet.
        game.idle(14.4f);
        assertEquals(PlainObject.PLAIN_BACK, plane.getPlainState());
        game.idle(0.6f);
        assertEquals(PlainObject.PLAIN_FULL, plane.getPlainState());
        assertEquals(0, CGPoint.ccpDistance(plane.getPosition(), home), 0.01);
        assertNotNull(plane.getAction(100));
        assertEquals(coins, Global.m_nCoin);

        // Only the tap pays: 500 coins, also added to the level coins and shown as 500/1000
        // because level 1 needs 1000; the plane is ready again.
        game.tap(plane).idle(0.5f);
        assertEquals(coins + 500, Global.m_nCoin);
        assertEquals(500, Global.m_nLevelCoin);
        assertEquals(PlainObject.PLAIN_READY, plane.getPlainState());
        assertTrue(game.labels().contains("500/1000"));
    }

    @Test
    public void nothingIsSoldWithoutEveryGoodOrWhileThePlaneIsAway() {
        start();
        game.tap(game.first(OrderObject.class)).idle(1);
        // Sell with no customer chosen does nothing, and the board stays open.
        game.tap(game.button("btn_sell.png"));
        assertNotNull("no customer chosen", game.first(OrderViewLayer.class));

        game.tap(game.all(OrderItem.class).get(MILMA)).idle(0.3f);
        // With two of the three goods the sale is refused, stock stays at 2 and the plane stays
        // ready.
        Global.productArray[MILMA_GOODS[0]] = 1;
        Global.productArray[MILMA_GOODS[1]] = 1;
        game.tap(game.button("btn_sell.png"));
        assertNotNull("one good missing", game.first(OrderViewLayer.class));
        assertEquals(2, stockSum());
        assertEquals(PlainObject.PLAIN_READY, plane.getPlainState());
        game.tap(game.button("btn_order_close.png"));
        assertNull(game.first(OrderViewLayer.class));

        // The plane's screen centre is taken while it is home, so that spot can be tapped after it
        // has left.
        float[] home = game.centre(plane);
        stock(1);
        openBoardAndChoose(MILMA);
        game.tap(game.button("btn_sell.png"));
        stock(1);
        openBoardAndChoose(MILMA);
        // A second sale while the plane is away is refused, so the three goods stocked for it
        // stay.
        game.tap(game.button("btn_sell.png"));
        assertNotNull("plane away", game.first(OrderViewLayer.class));
        assertEquals(3, stockSum());
        game.tap(game.button("btn_order_close.png"));

        int coins = Global.m_nCoin;
        // 18 s in, the plane is on its way back, by the timing checked above, so a tap on its home
        // spot pays nothing; 15 s later it has landed and a tap pays 500.
        game.idle(18).tap(home[0], home[1]).idle(0.5f);
        assertEquals("a flying plane pays nothing", coins, Global.m_nCoin);
        game.idle(15).tap(plane).idle(0.5f);
        assertEquals(coins + 500, Global.m_nCoin);
        // Tapping the plane again once it is ready pays nothing more.
        game.tap(plane).idle(0.5f);
        assertEquals("paid once", coins + 500, Global.m_nCoin);
        assertEquals(500, Global.m_nLevelCoin);
    }

    @Test
    public void levelCoinsReachingTheTotalRaiseTheLevelWithStarsAndNewItems() {
        start();
        // 600 + 500 from the sale = 1100, past level 1's total of 1000, so the level rises to 2
        // and the 100 over is dropped, leaving 0/1100.
        Global.m_nLevelCoin = 600;
        stock(1);
        openBoardAndChoose(MILMA);
        game.tap(game.button("btn_sell.png"));
        // 33 s covers the round trip, which lands by 32.3 s.
        game.idle(33).tap(plane).idle(0.8f);

        assertEquals(2, Global.m_nCurLevel);
        assertEquals(0, Global.m_nLevelCoin);
        assertTrue(game.labels().contains("0/1100"));
        assertTrue("star burst", game.first(BottomPanel.class).getChildren().stream()
                .anyMatch(c -> c instanceof CCQuadParticleSystem));
        // 1 s later the items new at level 2 are shown, juice then apple, and 2.5 s after that
        // they are gone.
        game.idle(1);
        List<String> shown = new ArrayList<>();
        for (LevelItem item : game.all(LevelItem.class))
            shown.add(item.getTexture().getName());
        assertEquals(List.of("shop_juice.png", "shop_apple.png"), shown);
        game.idle(2.5f);
        assertTrue(game.all(LevelItem.class).isEmpty());
    }

    @Test
    public void theLevelRisesOneStepAtItsOwnTotalAndDropsTheRest() {
        game = GameHost.start().idle(3);
        // The level coins are set directly and each 0.3 s idle lets the game react: 999 < 1000
        // keeps level 1, while 1050 raises it to 2 and drops the 50.
        Global.m_nLevelCoin = 999;
        game.idle(0.3f);
        assertEquals(1, Global.m_nCurLevel);
        Global.m_nLevelCoin = 1050;
        game.idle(0.3f);
        assertEquals(2, Global.m_nCurLevel);
        assertEquals(0, Global.m_nLevelCoin);
        game.idle(3);
        Global.m_nLevelCoin = 1099;
        game.idle(0.3f);
        assertEquals("level 2 needs 1100", 2, Global.m_nCurLevel);
        // 5000 is more than four times level 2's 1100, yet the level rises one step only, to 3,
        // and the rest is dropped.
        Global.m_nLevelCoin = 5000;
        game.idle(0.3f);
        assertEquals(3, Global.m_nCurLevel);
        assertEquals(0, Global.m_nLevelCoin);
        // Gives the items shown at level 3 time to leave, as they left within 3.5 s in the test
        // above, so the empty check at the end sees level 9 alone.
        game.idle(5);

        Global.m_nCurLevel = 8;
        // 1700 meets the total at level 8, so the level moves to 9, where no items unlock.
        Global.m_nLevelCoin = 1700;
        game.idle(0.3f);
        assertEquals(9, Global.m_nCurLevel);
        assertTrue("nothing unlocks at level 9", game.all(LevelItem.class).isEmpty());
    }

    @Test
    public void thePlusButtonOpensSixCoinPacksAndATouchOutsideClosesThem() {
        start();
        game.drag(400, 100, 250, 100, 0).idle(0.5f);
        int coins = Global.m_nCoin;
        game.tap(game.button("bottom_panel_add.png")).idle(0.5f);
        BuyView shop = game.first(BuyView.class);
        assertNotNull(shop);
        List<String> packs = new ArrayList<>();
        // Only visible image buttons whose grandparent is the shop count, and their coin-pack
        // images are gathered in child order.
        for (CCMenuItemImage b : game.all(CCMenuItemImage.class))
            if (b.getParent().getParent() == shop && b.getVisible())
                for (String image : images(b))
                    if (image.matches("coin\\d\\.png"))
                        packs.add(image);
        assertEquals(List.of("coin1.png", "coin2.png", "coin3.png", "coin4.png", "coin5.png", "coin6.png"), packs);

        // Tapping a pack neither closes the shop nor changes the coins.
        game.tap(game.button("coin3.png")).idle(0.3f);
        assertNotNull(game.first(BuyView.class));
        assertEquals(coins, Global.m_nCoin);

        // A touch on the order board while the shop is open closes the shop and goes no further,
        // so the board stays closed.
        game.tap(game.first(OrderObject.class)).idle(1);
        assertNull(game.first(BuyView.class));
        assertNull("the closing touch stays off the farm", game.first(OrderViewLayer.class));
    }

    @Test
    public void theNeighbourWalksToATappedObjectAndNotForGroundOrAFlyingPlane() {
        start();
        Neighbour neighbour = game.first(Neighbour.class);
        CGPoint before = neighbour.getPosition();
        // A tap on bare ground leaves the neighbour where he is.
        game.tap(400, 450).idle(1);
        assertEquals("ground", 0, CGPoint.ccpDistance(before, neighbour.getPosition()), 0.01);

        // After the plane is tapped the neighbour is closer within 1 s, and 40 s later he stands
        // inside the plane's screen box.
        game.tap(plane).idle(1);
        float left = CGPoint.ccpDistance(neighbour.getPosition(), plane.getPosition());
        assertTrue(left < CGPoint.ccpDistance(before, plane.getPosition()));
        game.idle(40);
        float[] feet = game.toScreen(neighbour.getParent(), neighbour.getPositionX(), neighbour.getPositionY());
        float[] low = game.toScreen(plane, 0, 0);
        float[] high = game.toScreen(plane, plane.getContentSize().width, plane.getContentSize().height);
        // The box test takes screen y as growing downward: the plane's origin maps to the larger y
        // and its far corner to the smaller.
        assertTrue("on the plane", feet[0] > low[0] && feet[0] < high[0] && feet[1] < low[1] && feet[1] > high[1]);

        stock(1);
        openBoardAndChoose(MILMA);
        float[] home = game.centre(plane);
        // 20 s after the sale the plane is on its way back, so a tap on its home spot moves
        // nobody.
        game.tap(game.button("btn_sell.png")).idle(20);
        before = neighbour.getPosition();
        game.tap(home[0], home[1]).idle(1);
        assertEquals("flying plane", 0, CGPoint.ccpDistance(before, neighbour.getPosition()), 0.01);
        assertFalse(plane.getPlainState() == PlainObject.PLAIN_READY);
    }
}
