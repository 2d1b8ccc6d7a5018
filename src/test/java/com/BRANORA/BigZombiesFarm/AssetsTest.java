package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Message;

import com.BRANORA.BigZombiesFarm.bottompanel.BottomPanel;
import com.BRANORA.BigZombiesFarm.productview.FarmProductView;
import com.BRANORA.BigZombiesFarm.productview.FruitProductView;
import com.BRANORA.BigZombiesFarm.productview.MachineProductView;
import com.BRANORA.BigZombiesFarm.productview.StockFarmProductView;
import com.BRANORA.BigZombiesFarm.productview.barnview.BarnAlertLayer;
import com.BRANORA.BigZombiesFarm.productview.orderview.OrderViewLayer;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.BuyView;
import com.BRANORA.BigZombiesFarm.scene.CropBuyView;
import com.BRANORA.BigZombiesFarm.scene.ExtraView;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.HelpLayer;
import com.BRANORA.BigZombiesFarm.scene.LoginLayer;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Animal;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Barn;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.OrderObject;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Silo;
import com.BRANORA.BigZombiesFarm.scene.zombieview.ZombieView;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every object the shop sells is bought and dropped on the farm as the shop does it, every dialog,
 * panel and product popup is opened, and frames run: the engine throws on any image or font missing
 * from the assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AssetsTest {

    /** Screen points: where objects are dropped (free ground once the farm's top is shown) and a bare spot. */
    private static final float DROP_X = 640, DROP_Y = 420, BARE_X = 781, BARE_Y = 105;

    @Test
    public void everyObjectDialogAndPopupFindsItsArt() {
        GameHost game = GameHost.start().idle(3);
        // the help pages, then the name entry their first close opens
        readHelp(game);
        assertNotNull(game.first(LoginLayer.class));
        game.type("Ann").tap(game.button("btn_login.png")).idle(3.5f);
        assertNull(game.first(LoginLayer.class));

        // settings, their name entry and their help
        game.tap(game.button("bottom_panel_setting.png")).idle(0.5f);
        game.tap(game.button("CHANGE FARM NAME")).idle(0.5f);
        game.tap(game.button("btn_close.png")).idle(0.5f);
        assertNull(game.first(LoginLayer.class));
        game.tap(game.button("bottom_panel_setting.png")).idle(0.5f);
        game.tap(game.button("HELP")).idle(0.5f);
        readHelp(game);
        assertNull(game.first(HelpLayer.class));

        // the coin shop; a touch outside its board closes it
        game.tap(game.button("bottom_panel_add.png")).idle(0.5f);
        assertNotNull(game.first(BuyView.class));
        game.tap(BARE_X, BARE_Y).idle(0.5f);
        assertNull(game.first(BuyView.class));

        // the shop and its six tabs
        game.tap(game.button("bottom_panel_shop.png")).idle(0.5f);
        for (int tab = 1; tab <= 6; tab++)
            game.tap(game.button("shop_tab_" + tab + ".png")).idle(0.2f);

        // every object the shop sells, dropped on the farm and tapped for its popup
        Global.m_nCoin = 1000000;
        game.drag(700, 10, 700, 470, 0).drag(700, 10, 700, 470, 0).idle(0.3f);
        for (int id = 0; id <= 88; id++) {
            if (id >= 28 && id <= 31)
                continue; // house, barn, silo and farmer are not sold
            if (GameDirector.isAnimal(id))
                continue; // dropped onto their farms below
            if (id >= 40 && id <= 44) {
                message(10013, "Selected", id);
                game.idle(0.5f).tap(game.button("setting_close.png")).idle(0.5f);
                assertNull(id + "", game.first(ExtraView.class));
                continue;
            }
            GameObject object = buy(game, id, DROP_X, DROP_Y);
            game.tap(object).idle(0.6f);
            if (GameDirector.isMachine(id))
                assertNotNull(id + "", game.first(MachineProductView.class));
            if (GameDirector.isFarmField(id))
                assertNotNull(game.first(FarmProductView.class));
            if (GameDirector.isPlant(id))
                assertNotNull(id + "", game.first(FruitProductView.class));
            if (GameDirector.isStockFarm(id)) {
                // its animal: bought and dropped onto it, then tapped for the feeding popup
                float[] p = game.centre(object);
                buy(game, id + 6, p[0], p[1]);
                Animal animal = game.first(Animal.class);
                assertNotNull(id + "", animal);
                game.tap(animal).idle(0.6f);
                assertNotNull(id + "", game.first(StockFarmProductView.class));
            }
            game.tap(BARE_X, BARE_Y).idle(0.3f);
            ObjectManager.sharedManager().removeObject(object);
        }

        // buying a crop with no seeds
        message(10014, "cropkey", GameDirector.ITEM.ITEM_WHEAT.ordinal());
        game.idle(0.5f);
        assertNotNull(game.first(CropBuyView.class));
        game.tap(game.button("setting_close.png")).idle(0.5f);
        assertNull(game.first(CropBuyView.class));

        // barn, silo and the order board
        game.tap(find(game, Barn.class)).idle(0.6f);
        assertNotNull(game.first(BarnAlertLayer.class));
        game.tap(game.button("btn_close.png")).idle(0.5f);
        game.tap(find(game, Silo.class)).idle(0.6f);
        assertNotNull(game.first(SiloAlertLayer.class));
        game.tap(game.button("btn_close.png")).idle(0.5f);
        game.drag(400, 200, 400, 100, 0).idle(0.3f);
        game.tap(find(game, OrderObject.class)).idle(0.6f);
        assertNotNull(game.first(OrderViewLayer.class));
        game.tap(game.button("btn_order_close.png")).idle(0.5f);

        // a level up shows the board of newly unlocked objects
        Global.m_nLevelCoin = 1000;
        game.idle(5);

        // a day of the countdown's seconds, as it catches up time away, makes the invasion ready:
        // its zombies are chosen, bought and sent
        BottomPanel panel = find(game, BottomPanel.class);
        for (int second = 0; second <= BottomPanel.INVADE_TIME_LIMIT; second++)
            panel.tick(1);
        game.tap(game.button("btn_invade.png")).idle(0.5f);
        assertNotNull(game.first(ZombieView.class));
        for (int zombie = 1; zombie <= 3; zombie++)
            game.tap(game.button("zombie_shop_" + zombie + ".png")).tap(game.button("btn_buy.png"));
        game.tap(game.button("btn_main_invade.png")).idle(10);
    }

    /** Buys an object as the shop does (message 10007 during a touch on the farm) and drops it at a screen point. */
    private static GameObject buy(GameHost game, int id, float x, float y) {
        game.down(x + 30, y);
        message(10007, "Selected", id);
        game.move(x + 15, y).idle(0.05f).move(x, y).idle(0.05f).up(x, y).idle(0.5f);
        GameObject placed = game.first(GameObject.class, o -> o.m_id == id);
        if (!GameDirector.isAnimal(id))
            assertNotNull("object " + id + " not placed", placed);
        return placed;
    }

    private static void message(int what, String key, int value) {
        Bundle data = new Bundle();
        data.putInt(key, value);
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        GroundView.groundView.handleMessage(msg);
    }

    private static <T extends CCNode> T find(GameHost game, Class<T> type) {
        T node = game.first(type);
        assertNotNull(type.getSimpleName(), node);
        return node;
    }

    /** Pages through the help with its arrow and closes it on the last page. */
    private static void readHelp(GameHost game) {
        for (int page = 1; page < HelpLayer.HELP_PAGE_COUNT; page++)
            game.tap(game.button("arrow_right_nor.png")).idle(1);
        game.tap(game.button("btn_help_close.png")).idle(0.5f);
    }
}
