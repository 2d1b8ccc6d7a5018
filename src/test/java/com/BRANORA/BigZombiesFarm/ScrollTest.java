/*
 * Drives the farm's ground view and the shop list with GameHost's simulated drags and pinches,
 * after idling 3 s past the splash. Positions come from toScreen in screen pixels, whose y grows
 * downward, or from the views' content offsets and zoom scale. Drags must move content by exactly
 * the finger's travel, and offsets must stay clamped between the minimum and maximum container
 * offsets.
 */
package com.BRANORA.BigZombiesFarm;

import static org.junit.Assert.assertEquals;

import com.BRANORA.BigZombiesFarm.productview.shopview.ShopItem;
import com.BRANORA.BigZombiesFarm.productview.shopview.ShopScrollView;
import com.BRANORA.BigZombiesFarm.scene.GroundView;
import com.BRANORA.BigZombiesFarm.scene.gameobject.Barn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scroll and zoom, and the shop list: CCScrollView's drag, edges, pinch zoom and slide-back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScrollTest {

    @Test
    public void dragOnGroundScrollsTheFarmAndStopsAtItsEdge() {
        GameHost game = GameHost.start().idle(3);
        GroundView farm = game.first(GroundView.class);
        Barn barn = game.first(Barn.class);
        float[] before = game.toScreen(barn, 0, 0);
        // Moving the finger by (300-400, 250-200) = (-100, +50) must move the barn's origin on
        // screen by the same amount.
        game.drag(400, 200, 300, 250, 0);
        float[] after = game.toScreen(barn, 0, 0);
        assertEquals(-100, after[0] - before[0], 0.01);
        assertEquals(50, after[1] - before[1], 0.01);
        // Repeated right-and-down drags must leave the farm clamped at maximum x and minimum y;
        // the opposite drags below must leave it at minimum x and maximum y.
        for (int i = 0; i < 6; i++)
            game.drag(150, 100, 650, 400, 0);
        assertEquals(farm.maxContainerOffset().x, farm.getContentOffset().x, 0.01);
        assertEquals(farm.minContainerOffset().y, farm.getContentOffset().y, 0.01);
        for (int i = 0; i < 8; i++)
            game.drag(650, 400, 150, 60, 0);
        assertEquals(farm.minContainerOffset().x, farm.getContentOffset().x, 0.01);
        assertEquals(farm.maxContainerOffset().y, farm.getContentOffset().y, 0.01);
    }

    @Test
    public void pinchOutZoomsInAndPast2SnapsBackTo1_4() {
        GameHost game = GameHost.start().idle(3);
        GroundView farm = game.first(GroundView.class);
        assertEquals(0.7f, farm.zoomScale(), 1e-4);
        // Fingers 100 px apart spread to 150 px, a ratio of 1.5, so the scale goes from 0.7 to
        // 1.05.
        game.down(350, 240, 450, 240).move(325, 240, 475, 240);
        assertEquals(0.7f * 1.5f, farm.zoomScale(), 1e-4);
        // At 400 px apart the ratio would give 0.7 * 4 = 2.8, but the scale holds at 2 while the
        // fingers are down, then settles at 1.4 after release.
        game.move(250, 240, 550, 240).move(200, 240, 600, 240);
        assertEquals(2f, farm.zoomScale(), 1e-4);
        game.up(200, 240, 600, 240).idle(0.5f);
        assertEquals(1.4f, farm.zoomScale(), 1e-4);
    }

    @Test
    public void shopListScrollsWithADragAndSlidesBackFromPastItsEnd() {
        GameHost game = GameHost.start().idle(3);
        game.tapImage("bottom_panel_shop.png").idle(1);
        ShopScrollView list = game.first(ShopScrollView.class);
        ShopItem item = game.first(ShopItem.class);
        float[] p = game.toScreen(list, 160, 330);
        float y0 = game.toScreen(item, 0, 0)[1];
        game.drag(p[0], p[1], p[0], p[1] - 100, 0);
        assertEquals(-100, game.toScreen(item, 0, 0)[1] - y0, 0.01);
        // Dragging down 300 px from 100 px up overshoots the list's start by 200 px; after 0.5 s
        // it must have slid back to its minimum offset.
        game.drag(p[0], p[1] - 100, p[0], p[1] + 200, 0).idle(0.5f);
        assertEquals(y0, game.toScreen(item, 0, 0)[1], 0.01);
        assertEquals(list.minContainerOffset().y, list.contentOffset().y, 0.01);
    }
}
