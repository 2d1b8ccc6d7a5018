package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.BRANORA.BigZombiesFarm.characters.Neighbour;
import com.BRANORA.BigZombiesFarm.node.ItemButtonWithMaikingBg;
import com.BRANORA.BigZombiesFarm.productview.MachineProductView;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopView;
import com.BRANORA.BigZombiesFarm.productview.siloview.SiloAlertLayer;
import com.BRANORA.BigZombiesFarm.scene.HelpLayer;
import com.BRANORA.BigZombiesFarm.scene.LoginLayer;
import com.BRANORA.BigZombiesFarm.scene.SettingView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.GameDirector;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Machine;
import com.BRANORA.BigZombiesFarm.scene.gameobject.ObjectManager;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Silo;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The engine rules the game rests on (touch order and swallowing, menus, actions, scheduler),
 * each seen through a job of the game played by touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EngineRulesTest {

    /** Settings pop in (0.4 s); close shrinks them away over 0.3 s, then a CCCallFunc removes them. */
    @Test
    public void settingButtonOpensTheSettingsAndCloseShrinksThemAway() {
        GameHost game = farm();
        game.tap(game.button("bottom_panel_setting.png")).idle(0.5f);
        SettingView settings = game.first(SettingView.class);
        assertNotNull(settings);
        assertEquals(1f, settings.getScale(), 0.01f);
        game.tap(game.button("setting_close.png")).idle(0.1f);
        assertTrue(settings.getScale() > 0 && settings.getScale() < 1);
        assertNotNull(game.first(SettingView.class));
        game.idle(0.3f);
        assertNull(game.first(SettingView.class));
    }

    /** A toggle has its new index when its target reads it. */
    @Test
    public void settingTogglesTurnMusicAndSoundOffAndOn() {
        GameHost game = farm();
        game.tap(game.button("bottom_panel_setting.png")).idle(0.5f);
        game.tap(game.button("setting_music_on.png")).tap(game.button("setting_sound_on.png"));
        assertFalse(Setting.sharedSetting().musicEnabled);
        assertFalse(Setting.sharedSetting().soundEnabled);
        game.tap(game.button("setting_sound_off.png"));
        assertTrue(Setting.sharedSetting().soundEnabled);
    }

    @Test
    public void shopButtonSlidesTheShopIn() {
        GameHost game = farm();
        ShopView shop = game.first(ShopView.class);
        assertEquals(-450, shop.getPosition().x, 0.1f);
        game.tap(game.button("bottom_panel_shop.png"));
        assertTrue(shop.getPosition().x > -450 && shop.getPosition().x < 0);
        game.idle(0.4f);
        assertEquals(0, shop.getPosition().x, 0.1f);
        assertTrue(shop.isShowingState());
    }

    @Test
    public void tappingTheSiloOpensItsDialogAndTheNeighbourWalksToIt() {
        GameHost game = farm();
        Silo silo = scrollToSilo(game);
        Neighbour neighbour = game.first(Neighbour.class);
        float before = distance(neighbour, silo);
        game.tap(silo).idle(2);
        assertNotNull(game.first(SiloAlertLayer.class));
        assertTrue(distance(neighbour, silo) < before - 20);
    }

    /** The settings dialog (priority 5, swallowing) claims a touch outside its board; the farm (100) never sees it. */
    @Test
    public void anOpenDialogKeepsTheTouchFromTheFarmBelow() {
        GameHost game = farm();
        Silo silo = scrollToSilo(game);
        Neighbour neighbour = game.first(Neighbour.class);
        CGPoint standing = neighbour.getPosition();
        game.tap(game.button("bottom_panel_setting.png")).idle(0.5f);
        // the silo's top, above the settings board
        float[] top = game.toScreen(silo, silo.getContentSize().width / 2, silo.getContentSize().height * 0.9f);
        game.tap(top[0], top[1]).idle(1);
        assertNull(game.first(SiloAlertLayer.class));
        assertNotNull(game.first(SettingView.class));
        assertEquals(standing.x, neighbour.getPosition().x, 0.01f);
    }

    /** White sugar takes 3 sugarcane and 10 s: the farm's 1 s tick counts it down. */
    @Test
    public void aProductOrderedThroughTheMachinePopupIsMadeAfterItsTime() {
        GameHost game = farm();
        Silo silo = scrollToSilo(game);
        // put on the farm the way the first launch puts its buildings, where its popup fits the screen
        Machine mill = (Machine) ObjectManager.sharedManager().newObject(GameDirector.OBJ_SUGAR, silo.getParent());
        mill.setPosition(CGPoint.ccp(42, 87));
        game.tap(mill).idle(0.5f);
        MachineProductView popup = game.first(MachineProductView.class);
        assertNotNull(popup);
        int sugar = GameDirector.ITEM.ITEM_WHITE_SUGAR.ordinal();
        ItemButtonWithMaikingBg button = game.first(ItemButtonWithMaikingBg.class, b -> b.m_id == sugar);
        float[] from = game.centre(button), to = game.centre(game.sprite("machine_making_current.png"));
        game.drag(from[0], from[1], to[0], to[1], 0.1f);
        assertEquals(1, mill.mustGoodCount());
        assertEquals(7, Global.productArray[GameDirector.ITEM.ITEM_SUGARCANE.ordinal()]);
        game.idle(8);
        assertFalse(mill.isReadyGood());
        game.idle(3);
        assertTrue(mill.isReadyGood());
        assertEquals(sugar, mill.frontMadeGood().m_id);
    }

    /** The help's close button is hidden until the last page: a tap on its spot does nothing before. */
    @Test
    public void aHiddenMenuItemNeverFires() {
        GameHost game = farm();
        CCMenuItemImage close = game.button("btn_help_close.png");
        game.tap(close);
        assertNotNull(game.first(HelpLayer.class));
        for (int page = 1; page < HelpLayer.HELP_PAGE_COUNT; page++)
            game.tap(game.button("arrow_right_nor.png")).idle(1);
        game.tap(close);
        assertNull(game.first(HelpLayer.class));
        assertNotNull(game.first(LoginLayer.class));
    }

    private static GameHost farm() {
        return GameHost.start().idle(3);
    }

    /** Two drags down on empty ground bring the farm's top edge, with the silo, onto the screen. */
    private static Silo scrollToSilo(GameHost game) {
        game.drag(700, 10, 700, 470, 0).drag(700, 10, 700, 470, 0).idle(0.3f);
        Silo silo = game.first(Silo.class);
        float[] p = game.centre(silo);
        assertTrue(p[1] > 0 && p[1] < 480);
        return silo;
    }

    private static float distance(CCNode a, CCNode b) {
        CGPoint pa = a.getParent().convertToWorldSpace(a.getPosition().x, a.getPosition().y);
        CGPoint pb = b.getParent().convertToWorldSpace(b.getPosition().x, b.getPosition().y);
        return CGPoint.ccpDistance(pa, pb);
    }
}
