/*
 * Plays the game through GameHost with the touches a player makes and checks what results in the
 * scene tree, in Global's static state and in the saved preferences. Each test starts its own
 * process with start or startAgain, lets time pass with idle, and then reads coins, stock, locks
 * and object frames from the shared statics that GameHost resets on every launch. Persistence is
 * checked by calling restart and comparing values read before and after it. The helpers turn the
 * farm's logical cells into screen pixels through PosUtil and GameHost.toScreen, so drags land on
 * chosen tiles.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.productview.shopview.ShopItem;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopScrollView;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopView;
import com.BRANORA.BigZombiesFarm.scene.ExtraView;
import com.BRANORA.BigZombiesFarm.scene.HelpLayer;
import com.BRANORA.BigZombiesFarm.scene.LoginLayer;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector.ITEM;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameObject;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

/**
 * First launch, help, name entry, shop, buy and place, extras, move and flip played through
 * ZombieFarm3, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GamePlayTest {

    /** The object ids ShopView lists on each of its six tabs. */
    private static final int[][] TABS = {{24, 25, 26, 27}, {23, 18, 19, 20, 21},
            {0, 1, 2, 3, 4, 5, 22, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
            {32, 33, 34, 35, 36, 37, 38, 39}, IntStream.rangeClosed(45, 88).toArray(), {40, 41, 42, 43, 44}};

    // ---------------------------------------------------------------- played through the game

    @Test
    public void firstLaunchPlacesTheFarmyardAndOpensHelpOnce() {
        // Three seconds lets the first launch build the farm; sorting the ids makes the check
        // independent of tree order.
        GameHost game = GameHost.start().idle(3);
        List<Integer> ids = ids(game);
        Collections.sort(ids);
        assertEquals("[28, 29, 30, 31, 89, 90]", ids.toString());
        assertNotNull(game.first(HelpLayer.class));
        // A first launch starts with 10 carrots and 5 sheep feed in stock.
        assertEquals(10, Global.productArray[ITEM.ITEM_CARROT.ordinal()]);
        assertEquals(5, Global.productArray[ITEM.ITEM_FEED_SHEEP.ordinal()]);
        // Every object's id and frame origin, taken before the restart, must come back unchanged
        // from the saved data.
        String frames = frames(game);
        game.restart().idle(3);
        assertEquals(frames, frames(game));
        // The help pages open only on the first launch, not after a restart.
        assertNull(game.first(HelpLayer.class));
    }

    @Test
    public void helpArrowsSlideTheSixPagesAndTheFirstCloseAsksForAName() {
        GameHost game = GameHost.start().idle(3);
        CCNode firstPage = game.first(HelpLayer.class).getChildByTag(0);
        // One right arrow slides the first page one width of 1024 to the left, from 512 to -512;
        // waiting 1.1 s lets the slide end before its position is read.
        game.tap(game.button("arrow_right_nor.png")).idle(1.1f);
        assertEquals(512 - 1024, firstPage.getPosition().x, 0.5f);
        game.tap(game.button("arrow_left_nor.png")).idle(1.1f);
        assertEquals(512, firstPage.getPosition().x, 0.5f);
        // Back on the first page, the help close button is hidden.
        assertFalse(game.button("btn_help_close.png").getVisible());
        closeHelp(game);
        // closeHelp taps the right arrow HELP_PAGE_COUNT - 1 times, five for six pages, so the
        // first page ends at 512 - 5120 = -4608.
        assertEquals(512 - 5 * 1024, firstPage.getPosition().x, 0.5f);
        assertNull(game.first(HelpLayer.class));
        assertNotNull(game.first(LoginLayer.class));
        assertNotNull(game.textField());
    }

    @Test
    public void aNameLoggedInIsWelcomedAfterThreeSecondsAndKept() {
        GameHost game = GameHost.start().idle(3);
        closeHelp(game);
        // Between the login tap and this check, 2.5 s pass plus the tap's own 0.1 s, so no welcome
        // is shown yet.
        game.type("Ann").tap(game.button("btn_login.png")).idle(2.5f);
        assertFalse(game.labels().contains("Welcome! Ann"));
        // One more second passes, so the welcome shows up between about 2.6 and 3.6 s after the
        // login tap.
        game.idle(1);
        assertTrue(game.labels().contains("Welcome! Ann"));
        assertNull(game.first(LoginLayer.class));
        assertNull(game.textField());
        game.restart().idle(3);
        assertTrue(game.labels().contains("Welcome! Ann"));
        // The name is stored in the activity's preferences under login_key, and that is what
        // brings the welcome back after the restart.
        assertEquals("Ann", game.activity().getPref().getString("login_key", null));
    }

    @Test
    public void theShopListsEveryTabAndGreysWhatIsAboveTheLevelOrLocked() {
        // startAgain is used so that no help page covers the shop.
        GameHost game = GameHost.startAgain();
        for (int tab = 0; tab < 6; tab++) {
            openShopTab(game, tab);
            assertEquals("the list stands 28 above the bottom, as built", 28, game.first(ShopScrollView.class).getPosition().y, 0);
            List<ShopItem> items = game.all(ShopItem.class);
            // Each tab lists exactly the ids in TABS, in that order, so item i is TABS[tab][i].
            assertEquals(TABS[tab].length, items.size());
            for (int i = 0; i < items.size(); i++) {
                GameDirector.OBJECT_INFO info = GameDirector.getObjInfo(TABS[tab][i]);
                assertTrue(game.labels(items.get(i)).contains(info.batch_name));
                // An item is unavailable when it unlocks above the current level or its lock flag
                // is set; such items are greyed, with a red component of 128.
                boolean unavailable = info.unlockLevel > Global.m_nCurLevel || Global.bLockArray[info.id];
                assertEquals(info.batch_name, unavailable, items.get(i).getItemSprite().getColor().r == 128);
            }
        }
    }

    @Test
    public void aDecorationDraggedFromTheShopToAFreeSpotIsPaidPlacedAndKept() {
        GameHost game = GameHost.startAgain();
        // The farmyard must be in view before cell() can turn cells into on-screen points; item 0
        // on tab index 4 is object 45.
        scrollToFarmyard(game);
        openShopTab(game, 4);
        buyFromShop(game, 0, cell(game, 30, 95));
        GameObject placed = object(game, 45);
        // Coins start at 20000 here, so the price is the only change.
        assertEquals(20000 - GameDirector.getObjInfo(45).price, Global.m_nCoin);
        // The shop stays open after an item is placed.
        assertTrue(game.first(ShopView.class).isShowingState());
        String at = origin(placed);
        // The placed origin and the spent coins are both read back from the saved data after the
        // restart.
        game.restart().idle(3);
        assertEquals(at, origin(object(game, 45)));
        assertEquals(20000 - GameDirector.getObjInfo(45).price, Global.m_nCoin);
    }

    @Test
    public void glueBoughtInTheExtrasViewCostsItsPriceAndAddsOne() {
        GameHost game = GameHost.startAgain();
        // Raising the level to that of id 40, the first extra, makes it buyable.
        Global.m_nCurLevel = GameDirector.getObjInfo(40).unlockLevel;
        openShopTab(game, 5);
        // Dropping an extra anywhere, here at (500, 240), opens the ExtraView rather than placing
        // an object.
        buyFromShop(game, 0, new float[] {500, 240});
        assertNotNull(game.first(ExtraView.class));
        // The coins and stock are read after setting_btn.png is tapped in the extras view.
        game.tap(game.button("setting_btn.png")).idle(0.2f);
        assertEquals(20000 - GameDirector.getObjInfo(40).price, Global.m_nCoin);
        assertEquals(1, Global.productArray[ITEM.ITEM_GLUE.ordinal()]);
        assertTrue(game.labels(game.first(ExtraView.class)).contains("1"));
    }

    @Test
    public void anObjectHeldShowsFlipMovesToAFreeSpotSlidesBackFromATakenOneAndKeepsItsFlip() {
        GameHost game = GameHost.startAgain();
        scrollToFarmyard(game);
        // The flip icon appears only once the hold has lasted between 0.5 and 0.65 s.
        GameObject farmer = object(game, GameDirector.OBJ_FARMER);
        float[] p = game.centre(farmer);
        game.down(p[0], p[1]).idle(0.5f);
        assertNull(game.button("flipicon.png"));
        game.idle(0.15f);
        assertNotNull(game.button("flipicon.png"));
        // The finger moves by the shift that carries the frame's origin to cell (30, 95), so it
        // keeps its offset inside the object.
        float[] to = plus(p, shift(game, farmer, 30, 95));
        game.move(to[0], to[1]).idle(0.05f).up(to[0], to[1]).idle(0.3f);
        assertEquals("30.0,95.0", origin(farmer));
        // With no hold, the farmer is dropped on taken ground at (21, 108), and after 0.5 s it is
        // back at (30, 95).
        moveTo(game, farmer, 21, 108, 0);
        game.idle(0.5f);
        assertEquals("30.0,95.0", origin(farmer));
        game.tap(game.button("flipicon.png"));
        assertTrue(farmer.getFlipState());
        // Both the new cell and the flip come back from the saved data.
        game.restart().idle(3);
        farmer = object(game, GameDirector.OBJ_FARMER);
        assertEquals("30.0,95.0", origin(farmer));
        assertTrue(farmer.getFlipState());
    }

    // ---------------------------------------------------------------- the rules they rest on

    @Test
    public void anEmptyNameIsRefusedByLoginAndCloseDoesNothing() {
        GameHost game = GameHost.start().idle(3);
        closeHelp(game);
        // Close shows no message and leaves the login layer open.
        game.tap(game.button("btn_close.png")).idle(0.2f);
        assertEquals(0, Collections.frequency(game.labels(), "You must add your name"));
        assertNotNull(game.first(LoginLayer.class));
        // Login with an empty field shows the refusal exactly once, keeps the layer and stores no
        // login_key.
        game.tap(game.button("btn_login.png")).idle(3.5f);
        assertEquals(1, Collections.frequency(game.labels(), "You must add your name"));
        assertNotNull(game.first(LoginLayer.class));
        assertFalse(game.activity().getPref().contains("login_key"));
    }

    @Test
    public void theShopSellsOnlyHeldUnlockedAffordableItemsAndLocksAPlacedMachine() {
        GameHost game = GameHost.startAgain();
        scrollToFarmyard(game);
        int objects = ids(game).size();
        float[] to = cell(game, 30, 95);
        openShopTab(game, 4);
        float[] p = game.centre(game.all(ShopItem.class).get(0).getItemSprite());
        // A drag with no hold before it buys nothing, so the object count is unchanged.
        game.drag(p[0], p[1], to[0], to[1], 0).idle(0.5f);
        assertEquals("not held", objects, ids(game).size());
        openShopTab(game, 0);
        // The third item of the first tab, id 26, unlocks above the current level.
        buyFromShop(game, 2, to);
        assertEquals("above the level", objects, ids(game).size());
        // Being one coin short of the price is refused, and no coins are taken.
        Global.m_nCoin = GameDirector.getObjInfo(45).price - 1;
        openShopTab(game, 4);
        buyFromShop(game, 0, to);
        assertEquals("too few coins", objects, ids(game).size());
        assertEquals(GameDirector.getObjInfo(45).price - 1, Global.m_nCoin);

        Global.m_nCoin = 20000;
        openShopTab(game, 2);
        // Buying machine id 0 sets its lock flag and greys its shop entry.
        buyFromShop(game, 0, to);
        assertEquals(20000 - GameDirector.getObjInfo(0).price, Global.m_nCoin);
        assertTrue(Global.bLockArray[0]);
        assertEquals(128, game.all(ShopItem.class).get(0).getItemSprite().getColor().r);
        // A second drop of the same locked machine is refused: there is one more object than at
        // the start, and the price is charged once.
        buyFromShop(game, 0, cell(game, 40, 90));
        assertEquals("locked", objects + 1, ids(game).size());
        assertEquals(20000 - GameDirector.getObjInfo(0).price, Global.m_nCoin);
    }

    @Test
    public void aPurchaseDroppedOnTheHouseIsTakenBackAndRefunded() {
        GameHost game = GameHost.startAgain();
        scrollToFarmyard(game);
        openShopTab(game, 4);
        // Cell (10, 107) is under the house, so object 45 is never added and all 20000 coins are
        // refunded.
        buyFromShop(game, 0, cell(game, 10, 107));
        assertFalse(ids(game).contains(45));
        assertEquals(20000, Global.m_nCoin);
        assertTrue(game.first(ShopView.class).isShowingState());
    }

    @Test
    public void eachExtraAddsItsOwnMaterialOnlyWhileTheCoinsExceedItsPrice() {
        GameHost game = GameHost.startAgain();
        Global.m_nCurLevel = GameDirector.getObjInfo(40).unlockLevel;
        // These materials follow the order of ids 40 to 44 on the extras tab.
        ITEM[] materials = {ITEM.ITEM_GLUE, ITEM.ITEM_PLASTIC, ITEM.ITEM_RUBBER, ITEM.ITEM_METAL, ITEM.ITEM_GLASS};
        for (int i = 0; i < materials.length; i++) {
            openShopTab(game, 5);
            // The fourth and fifth extras are reached only after the list is scrolled up by 300
            // pixels.
            if (i >= 3)
                game.drag(172, 400, 172, 100, 0).idle(0.5f);
            int coins = Global.m_nCoin;
            buyFromShop(game, i, new float[] {500, 240});
            game.tap(game.button("setting_btn.png")).idle(0.2f);
            assertEquals(materials[i].name(), 1, Global.productArray[materials[i].ordinal()]);
            // Each extra costs the price of its own id, 40 + i, from the coins held before its
            // purchase.
            assertEquals(coins - GameDirector.getObjInfo(40 + i).price, Global.m_nCoin);
            game.tap(game.button("setting_close.png")).idle(0.5f);
        }
        // Coins exactly equal to the glue's price are not enough, so the stock stays at 1, the
        // coins stay put and the message shows.
        Global.m_nCoin = GameDirector.getObjInfo(40).price;
        openShopTab(game, 5);
        buyFromShop(game, 0, new float[] {500, 240});
        game.tap(game.button("setting_btn.png")).idle(0.2f);
        assertEquals(1, Global.productArray[ITEM.ITEM_GLUE.ordinal()]);
        assertEquals(GameDirector.getObjInfo(40).price, Global.m_nCoin);
        assertTrue(game.labels(game.first(ExtraView.class)).contains("YOUR COIN IS NOT ENOUGH!"));
    }

    @Test
    public void anObjectMayMoveOntoItsOwnOldTilesButTheBarnStaysPut() {
        GameHost game = GameHost.startAgain();
        scrollToFarmyard(game);
        GameObject farmer = object(game, GameDirector.OBJ_FARMER);
        // Cell (14, 99) overlaps tiles the farmer already stands on, and the move is still
        // accepted.
        moveTo(game, farmer, 14, 99, 0.7f);
        game.idle(0.5f);
        assertEquals("14.0,99.0", origin(farmer));
        game.tap(700, 400).idle(0.5f);
        moveTo(game, farmer, 0, 95, 0.7f);
        game.tap(700, 400).idle(0.5f);
        moveTo(game, farmer, 10, 107, 0.7f);
        game.idle(0.5f);
        assertEquals("an object at x 0 dropped on the house slides back", "0.0,95.0", origin(farmer));
        assertTrue(ids(game).contains(GameDirector.OBJ_FARMER));
        game.tap(700, 400).idle(0.5f);

        GameObject barn = object(game, 29);
        String barnAt = origin(barn);
        // The barn, id 29, shows no flip icon when held and stays where it was after the drag.
        moveTo(game, barn, 40, 90, 0.7f);
        assertNull(game.button("flipicon.png"));
        assertEquals(barnAt, origin(barn));
    }

    // ---------------------------------------------------------------- helpers

    /** Pages through the help with the right arrow and closes it on the last page. */
    private static void closeHelp(GameHost game) {
        // HELP_PAGE_COUNT - 1 taps on the right arrow reach the last page, where the close button
        // is pressed.
        for (int i = 1; i < HelpLayer.HELP_PAGE_COUNT; i++)
            game.tap(game.button("arrow_right_nor.png")).idle(1.1f);
        game.tap(game.button("btn_help_close.png")).idle(0.5f);
    }

    /** Two drags on the empty ground at the bottom of the farm bring the house, barn and silo into view. */
    private static void scrollToFarmyard(GameHost game) {
        // One drag of 400 pixels to the right and two of 400 pixels down on the screen.
        game.drag(100, 240, 500, 240, 0).drag(400, 60, 400, 460, 0).drag(400, 60, 400, 460, 0).idle(0.5f);
    }

    /** Opens the shop with the bottom panel's button if it is closed, and chooses a tab. */
    private static void openShopTab(GameHost game, int tab) {
        // The shop button is tapped only while the shop is hidden.
        if (!game.first(ShopView.class).isShowingState())
            game.tap(game.button("bottom_panel_shop.png")).idle(0.5f);
        // The tab images are numbered from 1, so tab index 4 is shop_tab_5.png.
        game.tap(game.button("shop_tab_" + (tab + 1) + ".png")).idle(0.3f);
    }

    /** Holds a shop item past 0.4 s and drags it out to a screen point. */
    private static void buyFromShop(GameHost game, int index, float[] to) {
        // The hold of 0.6 s comes before any move, so the item is picked up before the finger
        // leaves it.
        float[] p = game.centre(game.all(ShopItem.class).get(index).getItemSprite());
        game.drag(p[0], p[1], to[0], to[1], 0.6f).idle(0.5f);
    }

    /** Holds an object and drags it so that its frame lands on the logical cell (x, y). */
    private static void moveTo(GameHost game, GameObject obj, int x, int y, float hold) {
        // The target is the object's screen centre plus the cell shift, so a drag from the centre
        // carries the frame onto the cell.
        float[] p = game.centre(obj), to = plus(p, shift(game, obj, x, y));
        game.drag(p[0], p[1], to[0], to[1], hold);
    }

    /**
     * The screen shift that takes an object's frame to the cell (x, y): GroundView adds the finger's
     * shift to PosUtil.getDevPos of the frame and reads the cell back with getLogicPos. A cell's middle
     * lies 15 above getDevPos of it (a row and a half of 10).
     */
    private static float[] shift(GameHost game, GameObject obj, int x, int y) {
        // Both points are in the parent's space: the frame's current device position and the
        // target cell's.
        CGPoint from = PosUtil.getDevPos(obj.getFrame().origin), to = PosUtil.getDevPos(x, y);
        // Subtracting the screen pixel of the parent's origin turns two mapped points into a
        // screen vector, with y flipped by toScreen; with an unscaled parent, a cell 20 right and
        // 10 up gives (20, -25).
        float[] a = game.toScreen(obj.getParent(), 0, 0), b = game.toScreen(obj.getParent(), to.x - from.x, to.y - from.y + 15);
        return new float[] {b[0] - a[0], b[1] - a[1]};
    }

    /** The screen point over the middle of the farm's cell (x, y). */
    private static float[] cell(GameHost game, int x, int y) {
        // Object 28, one of the first-launch farmyard objects, supplies the ground's node space.
        CGPoint p = PosUtil.getDevPos(x, y);
        return game.toScreen(object(game, 28).getParent(), p.x, p.y + 15);
    }

    private static float[] plus(float[] a, float[] b) {
        return new float[] {a[0] + b[0], a[1] + b[1]};
    }

    /**
     * Ids of every GameObject in tree order, with duplicates kept, so its size counts the placed
     * objects.
     */
    private static List<Integer> ids(GameHost game) {
        List<Integer> ids = new ArrayList<>();
        for (GameObject obj : game.all(GameObject.class))
            ids.add(obj.m_id);
        return ids;
    }

    /**
     * Entries read "id@x,y " in tree order, so two snapshots match only if the order matches too.
     */
    private static String frames(GameHost game) {
        StringBuilder out = new StringBuilder();
        for (GameObject obj : game.all(GameObject.class))
            out.append(obj.m_id).append('@').append(origin(obj)).append(' ');
        return out.toString();
    }

    /**
     * Float concatenation gives strings such as "30.0,95.0", which the tests compare directly.
     */
    private static String origin(GameObject obj) {
        return obj.getFrame().origin.x + "," + obj.getFrame().origin.y;
    }

    /**
     * Returns the first object with the id in tree order, or null when none is placed.
     */
    private static GameObject object(GameHost game, int id) {
        return game.first(GameObject.class, obj -> obj.m_id == id);
    }
}
