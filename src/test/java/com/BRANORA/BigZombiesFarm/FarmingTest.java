/*
 * Drives the real game under Robolectric through GameHost taps, drags and idle time, then checks
 * the results in the shared Global coin and product counters and on the game objects. Each test
 * calls start() first, which sets the game field the other helpers rely on. Objects reach the farm
 * either through the shop (buy), which charges coins, or directly at grid points (place), which
 * does not. drag() imitates a finger sliding across popup buttons and objects, and queueBoxes()
 * and empty() read a machine popup's order queue. The asserted sums imply a starting balance of
 * 20000 coins and 10 sugarcane.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.node.CountableItemButton;
import com.BRANORA.BigZombiesFarm.node.ItemButton;
import com.BRANORA.BigZombiesFarm.productview.FruitProductView;
import com.BRANORA.BigZombiesFarm.productview.MachineProductView;
import com.BRANORA.BigZombiesFarm.productview.barnview.BarnAlertLayer;
import com.BRANORA.BigZombiesFarm.productview.barnview.BarnItem;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloItem;
import com.BRANORA.BigZombiesFarm.scene.CropBuyView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Animal;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Barn;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FarmField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.FruitField;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector.ITEM;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Machine;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Silo;
import com.BRANORA.BigZombiesFarm.scene.gameobject.StockFarm;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Machines, crop fields, fruit trees, stock farms, barn and silo, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FarmingTest {

    /**
     * Item indexes into Global.productArray and into the m_id of item buttons.
     */
    private static final int SUGAR = ITEM.ITEM_WHITE_SUGAR.ordinal(), CANE = ITEM.ITEM_SUGARCANE.ordinal();

    /**
     * Assigned by start(); every helper below reads it, so start() must come first in each test.
     */
    private GameHost game;

    /** Starts the game and drags the middle of the farm, free ground, onto the screen. */
    private void start() {
        // Three seconds of frames let the startup screens settle before the first drag.
        game = GameHost.start().idle(3);
        game.drag(300, 81, 580, 350, 0).idle(0.5f);
    }

    private <T extends ItemButton> T itemButton(Class<T> type, ITEM item) {
        // The first button of that class whose m_id is the item's ordinal, or null when no popup
        // shows one.
        return game.first(type, b -> b.m_id == item.ordinal());
    }

    /** Opens the shop on a tab and drags an item out onto the ground, held past 0.4 s. */
    private void buy(String tab, String item, float x, float y) {
        // The shop counts as hidden while its panel's left corner is off screen to the left, so a
        // second buy in one test reuses the open shop instead of tapping its button again.
        if (game.sprite("shopping.png").convertToWorldSpace(0, 0).x < 0)
            game.tap(game.button("bottom_panel_shop.png")).idle(0.5f);
        game.tap(game.button(tab)).idle(0.3f);
        // The drag starts on the screen centre of the shop entry's sprite.
        float[] p = game.centre(game.sprite(item));
        // The 0.6 s drag duration supplies the hold; the idle lets the drop finish before the
        // caller looks for the new object.
        game.drag(p[0], p[1], x, y, 0.6f).idle(0.5f);
    }

    /** Puts an object on the farm at a grid point, as the first launch does. */
    @SuppressWarnings("unchecked")
    private <T extends GameObject> T place(int id, int x, int y) {
        // The Barn's parent is the layer that holds the farm's buildings, so a Barn must already
        // be on the farm.
        GameObject obj = ObjectManager.sharedManager().newObject(id, game.first(Barn.class).getParent());
        obj.setPosition(CGPoint.ccp(x, y));
        // The manager is notified only after setPosition, so it sees the grid point just set.
        ObjectManager.sharedManager().notifyChangePosition(obj);
        // Unchecked: a caller whose variable type does not match id fails with a
        // ClassCastException at its assignment.
        return (T) obj;
    }

    /**
     * Searches node and its whole subtree, depth first, for a sprite whose texture name equals
     * image.
     */
    private boolean shows(CCNode node, String image) {
        if (node instanceof CCSprite && ((CCSprite) node).getTexture() != null
                && image.equals(((CCSprite) node).getTexture().getName()))
            return true;
        for (CCNode child : node.getChildren())
            if (shows(child, image))
                return true;
        return false;
    }

    /** Presses a node, moves the finger over the others in turn and lifts it on the last. */
    private void drag(CCNode from, CCNode... over) {
        // Each hop is split into five moves, each followed by 0.02 s of frames; from (100, 100) to
        // (200, 150) the finger passes (120, 110), (140, 120), (160, 130), (180, 140) and (200,
        // 150).
        float[] p = game.centre(from);
        game.down(p[0], p[1]).idle(0.1f);
        for (CCNode node : over) {
            float[] q = game.centre(node);
            for (int i = 1; i <= 5; i++)
                game.move(p[0] + (q[0] - p[0]) * i / 5, p[1] + (q[1] - p[1]) * i / 5).idle(0.02f);
            // The next hop starts from this node's centre, and the finger lifts on the last one.
            p = q;
        }
        game.up(p[0], p[1]).idle(0.5f);
    }

    /** Taps an object and waits for its popup. */
    private void open(CCNode object) {
        // One second covers the popup's opening animation.
        game.tap(object).idle(1);
    }

    /**
     * Queue slots are the sprites whose texture names start with machine_making_, in the order
     * game.all returns them; the tests use indexes 0 to 3.
     */
    private List<CCSprite> queueBoxes() {
        List<CCSprite> boxes = new ArrayList<>();
        for (CCSprite s : game.all(CCSprite.class))
            if (s.getTexture() != null && s.getTexture().getName().startsWith("machine_making_"))
                boxes.add(s);
        return boxes;
    }

    /**
     * Each free queue slot of a machine popup shows an EMPTY label, so 4 means an empty queue and
     * 0 a full one.
     */
    private int empty() {
        int n = 0;
        for (String l : game.labels())
            n += l.equals("EMPTY") ? 1 : 0;
        return n;
    }

    @Test
    public void aSugarMachineFromTheShopMakesWhiteSugarAndRefusesAFifthOrder() {
        start();
        buy("shop_tab_3.png", "shop_sugar.png", 560, 260);
        Machine machine = game.first(Machine.class, m -> m.m_id == GameDirector.OBJ_SUGAR);
        // The machine costs 500: 20000 less 500.
        assertEquals(19500, Global.m_nCoin);
        Global.productArray[CANE] = 15;

        open(machine);
        assertNotNull(game.first(MachineProductView.class));
        assertEquals(4, empty());
        ItemButton white = itemButton(ItemButton.class, ITEM.ITEM_WHITE_SUGAR);
        drag(white, queueBoxes().get(0));
        // One white sugar takes 3 sugarcane: 15 less 3 is 12.
        assertEquals(12, Global.productArray[CANE]);
        assertEquals(3, empty());
        // The countdown label may already have ticked once, so either 9 or 10 seconds is accepted.
        assertTrue(game.labels().stream().anyMatch(l -> l.matches("(9|10)Sec")));
        for (int i = 1; i < 4; i++)
            drag(white, queueBoxes().get(i));
        assertEquals(0, empty());
        // A fifth order dropped on the last slot while all four are taken.
        drag(white, queueBoxes().get(3));
        assertEquals("fifth order refused", 4, machine.mustGoodCount());
        // Four orders of 3 cane each: 15 less 12 leaves 3.
        assertEquals(3, Global.productArray[CANE]);

        // Eleven seconds is past the 10 s the first sugar takes.
        game.idle(11);
        assertTrue(machine.isReadyGood());
        assertTrue("the good stands on the machine", shows(machine, "item_white_sugar.png"));
        int coins = Global.m_nCoin;
        open(machine);
        assertEquals(1, Global.productArray[SUGAR]);
        // Collecting one white sugar adds 20 to both coins and level coins.
        assertEquals(coins + 20, Global.m_nCoin);
        assertEquals(20, Global.m_nLevelCoin);
        assertFalse(machine.isReadyGood());
    }

    @Test
    public void oneSeedDragPlantsTwoFieldsAndTheSickleHarvestsBoth() {
        start();
        buy("shop_tab_2.png", "shop_farm_element.png", 560, 260);
        buy("shop_tab_2.png", "shop_farm_element.png", 460, 300);
        List<FarmField> fields = game.all(FarmField.class);
        assertEquals(2, fields.size());
        // Two fields at 70 each: 20000 less 140.
        assertEquals(19860, Global.m_nCoin);

        open(fields.get(0));
        assertEquals(7, game.all(CountableItemButton.class).size());
        drag(itemButton(CountableItemButton.class, ITEM.ITEM_SUGARCANE), fields.get(0), fields.get(1));
        // One sugarcane seed per field: 10 less 2.
        assertEquals(8, Global.productArray[CANE]);
        assertTrue(fields.get(0).isMakingGood() && fields.get(1).isMakingGood());

        game.idle(12);
        open(fields.get(0));
        drag(game.sprite("farm_product_sickle.png").getParent(), fields.get(0), fields.get(1));
        // Each harvested field gives 2 cane and 60 coins: 8 plus 4 cane, 120 coins in all.
        assertEquals(12, Global.productArray[CANE]);
        assertEquals(19860 + 120, Global.m_nCoin);
        assertEquals(120, Global.m_nLevelCoin);
        assertNull(fields.get(0).getMadeGood(false));
        assertNull(fields.get(1).getMadeGood(false));

        // With no seed left, dropping the seed opens the crop buy dialog instead of planting.
        Global.productArray[CANE] = 0;
        open(fields.get(0));
        drag(itemButton(CountableItemButton.class, ITEM.ITEM_SUGARCANE), fields.get(0));
        assertNotNull("no seed: the crop buy dialog", game.first(CropBuyView.class));
        assertFalse(fields.get(0).isMakingGood());
        assertTrue(game.labels().contains("price , 60"));
        game.tap(game.button("setting_btn.png"));
        assertEquals(1, Global.productArray[CANE]);
        assertEquals(19860 + 120 - 60, Global.m_nCoin);
        // A balance equal to the 60 price is refused.
        Global.m_nCoin = 60;
        game.tap(game.button("setting_btn.png"));
        assertEquals("coins must exceed the price", 1, Global.productArray[CANE]);
        assertTrue(game.labels().contains("YOUR COIN IS NOT ENOUGH!"));
    }

    @Test
    public void aRipeAppleTreeGivesAnAppleToTheSickleAndGrowsAgain() {
        start();
        Global.m_nCurLevel = 2;
        buy("shop_tab_4.png", "shop_apple.png", 560, 260);
        FruitField tree = game.first(FruitField.class);
        // The apple tree costs 50 coins.
        assertEquals(19950, Global.m_nCoin);
        game.idle(15);

        open(tree);
        assertNotNull(game.first(FruitProductView.class));
        drag(game.sprite("farm_product_sickle.png").getParent(), tree);
        assertEquals(1, Global.productArray[ITEM.ITEM_APPLE.ordinal()]);
        assertEquals(19950 + 30, Global.m_nCoin);
        assertEquals(30, Global.m_nLevelCoin);
        assertTrue("grows again", tree.isMakingGood());
    }

    @Test
    public void aChickenFedInItsFarmLaysAnEggForTheBucket() {
        start();
        buy("shop_tab_2.png", "shop_chicken_farm.png", 560, 260);
        StockFarm farm = game.first(StockFarm.class);
        buy("shop_tab_1.png", "shop_chicken.png", 560, 260);
        Animal chicken = game.first(Animal.class);
        // An animal dropped on its stock farm becomes the farm's child.
        assertEquals(farm, chicken.getParent());
        // The chicken farm costs 400 and the chicken 70.
        assertEquals(20000 - 400 - 70, Global.m_nCoin);

        open(chicken);
        drag(itemButton(CountableItemButton.class, ITEM.ITEM_FEED_CHICKEN), chicken);
        // Feeding takes one of the five chicken feeds.
        assertEquals(4, Global.productArray[ITEM.ITEM_FEED_CHICKEN.ordinal()]);
        assertEquals(Animal.STATE_NORMAL, chicken.getState());

        game.idle(15);
        assertTrue(chicken.isReady());
        open(chicken);
        int coins = Global.m_nCoin;
        drag(itemButton(ItemButton.class, ITEM.ITEM_BUCKET), chicken);
        assertEquals(1, Global.productArray[ITEM.ITEM_EGG.ordinal()]);
        assertEquals(coins + 20, Global.m_nCoin);
        assertEquals(Animal.STATE_HUNGRY, chicken.getState());
    }

    @Test
    public void barnAndSiloShowTheirStockAndSellThirtyMoreRoomThatIsKept() {
        start();
        // A second drag brings the barn and silo onto the screen.
        game.drag(650, 100, 650, 400, 0).idle(0.5f);
        open(game.first(Barn.class));
        assertTrue(game.labels().contains("Barn Storage, 20/700"));
        assertEquals(4, game.all(BarnItem.class).size());
        game.tap(game.button("btn_alert_buy.png")).idle(0.5f);
        assertNull(game.first(BarnAlertLayer.class));
        // Buying thirty more barn room costs 500, and the dialog closes.
        assertEquals(19500, Global.m_nCoin);

        open(game.first(Silo.class));
        assertTrue(game.labels().contains("Silo Storage, 70/700"));
        assertEquals(7, game.all(SiloItem.class).size());
        game.tap(game.button("btn_alert_buy.png")).idle(0.5f);
        assertEquals(19000, Global.m_nCoin);

        // After a restart both capacities read 730, so the bought room was kept.
        game.restart().idle(3);
        game.drag(300, 81, 580, 350, 0).drag(650, 100, 650, 400, 0).idle(0.5f);
        open(game.first(Barn.class));
        assertTrue(game.labels().contains("Barn Storage, 20/730"));
        game.tap(game.button("btn_close.png")).idle(0.5f);
        open(game.first(Silo.class));
        assertTrue(game.labels().contains("Silo Storage, 70/730"));
    }

    @Test
    public void aMachineTakesAtMostFourOrdersAndOnlyWhatItsGoodsOrCoinsPayFor() {
        start();
        Machine cake = place(GameDirector.OBJ_CAKE, 56, 73);
        int wheat = ITEM.ITEM_WHEAT.ordinal(), egg = ITEM.ITEM_EGG.ordinal(), berry = ITEM.ITEM_STRAWBERRY.ordinal();
        open(cake);
        ItemButton strawberryCake = itemButton(ItemButton.class, ITEM.ITEM_STRAWBERRY_CAKE);
        Global.productArray[egg] = 3;
        drag(strawberryCake, queueBoxes().get(0));
        drag(strawberryCake, queueBoxes().get(1));
        assertEquals("no eggs left: the second refused", 1, cake.mustGoodCount());
        // One strawberry cake takes 2 wheat, 3 eggs and 3 strawberries: 10 wheat less 2, 10
        // strawberries less 3.
        assertEquals(8, Global.productArray[wheat]);
        assertEquals(7, Global.productArray[berry]);

        Global.productArray[egg] = 12;
        Global.productArray[berry] = 12;
        // i = 1 to 3 fill slots 1 to 3; i = 4 drops again on slot 3 once the queue is full.
        for (int i = 1; i < 5; i++)
            drag(strawberryCake, queueBoxes().get(Math.min(i, 3)));
        assertEquals("a fifth refused", 4, cake.mustGoodCount());
        // Three more cakes: wheat 8 less 6, eggs and strawberries 12 less 9.
        assertEquals(2, Global.productArray[wheat]);
        assertEquals(3, Global.productArray[egg]);
        assertEquals(3, Global.productArray[berry]);

        Machine mine = place(GameDirector.OBJ_MINING, 76, 46);
        open(mine);
        ItemButton platinum = itemButton(ItemButton.class, ITEM.ITEM_PLATINUM_ORE);
        Global.m_nCoin = 500;
        drag(platinum, queueBoxes().get(0));
        // Platinum ore costs 500 coins, and 500 is not enough; 501 pays for it and leaves 1.
        assertEquals("coins must exceed the price", 0, mine.mustGoodCount());
        Global.m_nCoin = 501;
        drag(platinum, queueBoxes().get(0));
        assertEquals(1, mine.mustGoodCount());
        assertEquals(1, Global.m_nCoin);
    }

    @Test
    public void aFullBarnOrSiloOpensItsDialogInsteadOfCollecting() {
        start();
        Machine machine = place(GameDirector.OBJ_SUGAR, 80, 56);
        FarmField field = place(GameDirector.OBJ_FARM_ELEMENT, 53, 81);
        FruitField tree = place(GameDirector.OBJ_APPLE, 48, 72);
        StockFarm farm = place(GameDirector.OBJ_CHICKEN_FARM, 69, 81);
        Animal chicken = GameDirector.newAnimal(GameDirector.OBJ_ANIMAL_CHICKEN);
        farm.addAnimal(chicken);
        machine.orderGood(SUGAR);
        field.orderGood(CANE);
        chicken.feed();
        // Sixteen seconds covers the sugar, the cane and the egg timers.
        game.idle(16);

        // With the barn's other 20 goods, 680 glue fills all 700 places, so collecting opens the
        // barn dialog and leaves the good on the machine.
        Global.productArray[ITEM.ITEM_GLUE.ordinal()] = 680;
        open(machine);
        assertNotNull(game.first(BarnAlertLayer.class));
        assertTrue(machine.isReadyGood());
        game.tap(game.button("btn_close.png")).idle(0.5f);
        Global.productArray[ITEM.ITEM_GLUE.ordinal()] = 679;
        open(machine);
        assertEquals("699 of 700: collected", 1, Global.productArray[SUGAR]);

        // 630 more corn with the silo's 70 fills all 700 places, so the sickle and bucket are
        // refused.
        Global.productArray[ITEM.ITEM_CORN.ordinal()] += 630;
        open(field);
        drag(game.sprite("farm_product_sickle.png").getParent(), field);
        assertEquals(1, game.all(SiloAlertLayer.class).size());
        assertNotNull(field.getMadeGood(false));
        game.tap(game.button("btn_close.png")).idle(0.5f);
        open(tree);
        drag(game.sprite("farm_product_sickle.png").getParent(), tree);
        assertNotNull(game.first(SiloAlertLayer.class));
        assertNotNull(tree.getMadeGood(false));
        game.tap(game.button("btn_close.png")).idle(0.5f);
        open(chicken);
        drag(itemButton(ItemButton.class, ITEM.ITEM_BUCKET), chicken);
        assertNotNull(game.first(SiloAlertLayer.class));
        assertTrue(chicken.isReady());
        // Cane is still the starting 10, as the full silo refused the harvest.
        assertEquals(10, Global.productArray[CANE]);
        assertEquals(0, Global.productArray[ITEM.ITEM_APPLE.ordinal()] + Global.productArray[ITEM.ITEM_EGG.ordinal()]);
    }

    @Test
    public void eggMilkBaconAndWoolTakeFifteenTwentyThirtyAndFortySeconds() {
        start();
        int[][] farms = {{GameDirector.OBJ_CHICKEN_FARM, 47, 74}, {GameDirector.OBJ_COW_FARM, 63, 83},
                {GameDirector.OBJ_PIG_FARM, 81, 43}, {GameDirector.OBJ_SHEEP_FARM, 83, 72}};
        ITEM[] goods = {ITEM.ITEM_EGG, ITEM.ITEM_MILK, ITEM.ITEM_BACON, ITEM.ITEM_SHEEP_SKIN};
        int[] seconds = {15, 20, 30, 40}, prices = {20, 40, 40, 60};
        Animal[] animals = new Animal[4];
        for (int i = 0; i < 4; i++) {
            StockFarm farm = place(farms[i][0], farms[i][1], farms[i][2]);
            // The animal ids follow the chicken's in the same order as the farms above.
            animals[i] = GameDirector.newAnimal(GameDirector.OBJ_ANIMAL_CHICKEN + i);
            farm.addAnimal(animals[i]);
            animals[i].feed();
        }
        float waited = 0;
        for (int i = 0; i < 4; i++) {
            // waited is the time idled so far, so each check falls 1.05 s before the good is due
            // and the next 0.05 s after it: for the chicken 13.95 s then 15.05 s, for the cow 3.9
            // s more to 18.95 s, then 20.05 s.
            game.idle(seconds[i] - 1.05f - waited);
            assertFalse(goods[i] + " not yet", animals[i].isReady());
            game.idle(1.1f);
            waited = seconds[i] + 0.05f;
            assertTrue(goods[i] + " ready", animals[i].isReady());
            int coins = Global.m_nCoin;
            animals[i].collect();
            assertEquals(1, Global.productArray[goods[i].ordinal()]);
            assertEquals(coins + prices[i], Global.m_nCoin);
        }
    }
}
