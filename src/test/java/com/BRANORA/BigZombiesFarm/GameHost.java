package com.BRANORA.BigZombiesFarm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The host of the game under Robolectric: starts ZombieFarm3 as Android would, lets time pass, hands
 * touches and typing to its views, leaves and comes back, restarts the process on the same saved data,
 * finds the nodes showing an image or a text, and prints what is on the screen. It holds no game logic:
 * its few game-specific helpers (the shop) are only the touches a player makes.
 */
public class GameHost {

    private static List<Object[]> pristine;

    private ActivityController<ZombieFarm3> controller;
    private long downTime;

    /** A new process: the game's statics as at class load, then a launch. */
    public static GameHost start() {
        GameHost host = new GameHost();
        host.launch();
        return host;
    }

    /** A game played before: a first launch, then a new process on its saved data, so no help pages cover it. */
    public static GameHost startAgain() {
        return start().idle(3).restart().idle(3);
    }

    public ZombieFarm3 activity() {
        return controller.get();
    }

    private void launch() {
        resetStatics();
        controller = Robolectric.buildActivity(ZombieFarm3.class).setup();
    }

    /** Lets the game run for the given seconds of clock time, frame by frame. */
    public GameHost idle(float seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
        return this;
    }

    /** Touch events at screen pixels, origin top-left; two points make a two-finger event. */
    public GameHost down(float... xy) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        if (xy.length > 2)
            touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
        return this;
    }

    public GameHost move(float... xy) {
        return touch(MotionEvent.ACTION_MOVE, xy);
    }

    public GameHost up(float... xy) {
        if (xy.length > 2)
            touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), xy);
        return touch(MotionEvent.ACTION_UP, xy[0], xy[1]);
    }

    public GameHost tap(float x, float y) {
        return down(x, y).idle(0.05f).up(x, y).idle(0.05f);
    }

    /** The screen pixel (origin top-left) of a point in a node's space. */
    public float[] toScreen(CCNode node, float x, float y) {
        CGPoint world = node.convertToWorldSpace(x, y);
        return new float[] {world.x, CCDirector.sharedDirector().winSize().height - world.y};
    }

    /** The screen pixel of a node's centre. */
    public float[] centre(CCNode node) {
        CGSize size = node.getContentSize();
        return toScreen(node, size.width / 2, size.height / 2);
    }

    /** Taps the centre of a node, as a player would. */
    public GameHost tap(CCNode node) {
        float[] p = centre(node);
        return tap(p[0], p[1]);
    }

    /** A drag from one point to another in steps, held for hold seconds first. */
    public GameHost drag(float x0, float y0, float x1, float y1, float hold) {
        down(x0, y0).idle(hold);
        for (int i = 1; i <= 10; i++)
            move(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10).idle(0.02f);
        return up(x1, y1).idle(0.05f);
    }

    /** Opens the shop with the bottom panel's button and chooses the tab, as a player does. */
    public GameHost openShopTab(String tab) {
        tapImage("bottom_panel_shop.png").idle(1);
        return tapImage(tab).idle(0.5f);
    }

    /** Opens the shop on a tab, scrolls its list until the item shows, holds the item and drops it at (x, y). */
    public GameHost buyFromShop(String tab, String item, float x, float y) {
        openShopTab(tab);
        while (centre(sprite(item))[1] > 420)
            drag(171, 420, 171, 120, 0).idle(0.2f);
        float[] p = centre(sprite(item));
        down(p[0], p[1]).idle(0.5f);
        for (int i = 1; i <= 10; i++)
            move(p[0] + (x - p[0]) * i / 10, p[1] + (y - p[1]) * i / 10).idle(0.02f);
        return up(x, y).idle(1);
    }

    private GameHost touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        gameView().dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** The engine's view in the activity's layout, which receives the touches. */
    public View gameView() {
        return activity().getLayout().getChildAt(0);
    }

    /** Types text into the text field laid over the game. */
    public GameHost type(String text) {
        ShadowLooper.idleMainLooper();
        EditText field = find(activity().getLayout(), EditText.class);
        if (field == null)
            throw new IllegalStateException("no text field on the screen");
        field.setText(text);
        return this;
    }

    public EditText textField() {
        return find(activity().getLayout(), EditText.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Leaves the game (stopped), lets the clock run for the given seconds, and comes back. */
    public GameHost leave(float seconds) {
        controller.pause().stop();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + (long) (seconds * 1000));
        controller.restart().resume();
        return idle(0.1f);
    }

    /** Quits (the process ends) and starts again on the same saved data. */
    public GameHost restart() {
        controller.pause().stop().destroy();
        launch();
        return this;
    }

    /** The screen: every visible node of the running scene with its class, position and text or image. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        print(CCDirector.sharedDirector().getRunningScene(), "", out);
        EditText field = textField();
        if (field != null)
            out.append("EditText \"").append(field.getText()).append("\"\n");
        SoundEngine sound = SoundEngine.sharedEngine();
        out.append("Sound: music ").append(sound.getPlayingSound() == null ? "none" : rawName(sound.getPlayingSound()))
                .append(", effects played");
        for (int id : sound.getPlayedEffects())
            out.append(' ').append(rawName(id));
        return out.append('\n').toString();
    }

    private String rawName(int id) {
        return activity().getResources().getResourceEntryName(id);
    }

    private static void print(CCNode node, String indent, StringBuilder out) {
        if (node == null || !node.getVisible())
            return;
        out.append(indent).append(node.getClass().getSimpleName())
                .append(String.format(" (%.0f, %.0f)", node.getPositionX(), node.getPositionY()));
        if (node instanceof CCBitmapFontAtlas)
            out.append(" \"").append(((CCBitmapFontAtlas) node).getString().replace("\n", "\\n")).append('"');
        else if (node instanceof CCLabelAtlas)
            out.append(" \"").append(((CCLabelAtlas) node).getString()).append('"');
        else if (node instanceof CCSprite && ((CCSprite) node).getTexture() != null)
            out.append(' ').append(((CCSprite) node).getTexture().getName());
        out.append('\n');
        for (CCNode child : new ArrayList<>(node.getChildren()))
            print(child, indent + "  ", out);
    }

    /** The nodes of the running scene of a class, in tree order. */
    public <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(CCDirector.sharedDirector().getRunningScene(), type, found);
        return found;
    }

    public <T> T first(Class<T> type) {
        List<T> found = all(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first node of the running scene of a class that passes the test, or null. */
    public <T> T first(Class<T> type, Predicate<? super T> test) {
        for (T node : all(type))
            if (test.test(node))
                return node;
        return null;
    }

    /** The first visible sprite of the running scene showing the image. */
    public CCSprite sprite(String image) {
        for (CCSprite sprite : all(CCSprite.class))
            if (sprite.getTexture() != null && image.equals(sprite.getTexture().getName()) && sprite.getVisible())
                return sprite;
        throw new AssertionError("no sprite " + image);
    }

    /** Taps the centre of the visible sprite showing the image. */
    public GameHost tapImage(String image) {
        return tap(sprite(image));
    }

    /** The first menu item, shown or not, with a sprite showing the image or a label with the text; null if none. */
    public CCMenuItemImage button(String imageOrLabel) {
        for (CCMenuItemImage item : all(CCMenuItemImage.class))
            for (CCNode child : item.getChildren())
                if (child instanceof CCSprite && ((CCSprite) child).getTexture() != null
                        && imageOrLabel.equals(((CCSprite) child).getTexture().getName())
                        || child instanceof CCBitmapFontAtlas && imageOrLabel.equals(((CCBitmapFontAtlas) child).getString()))
                    return item;
        return null;
    }

    /** The texts of the labels of the running scene, in tree order. */
    public List<String> labels() {
        return labels(CCDirector.sharedDirector().getRunningScene());
    }

    /** The texts of the labels in a node's tree, in tree order. */
    public List<String> labels(CCNode node) {
        List<CCBitmapFontAtlas> found = new ArrayList<>();
        collect(node, CCBitmapFontAtlas.class, found);
        List<String> texts = new ArrayList<>();
        for (CCBitmapFontAtlas label : found)
            texts.add(label.getString());
        return texts;
    }

    private static <T> void collect(CCNode node, Class<T> type, List<T> found) {
        if (node == null)
            return;
        if (type.isInstance(node))
            found.add(type.cast(node));
        for (CCNode child : new ArrayList<>(node.getChildren()))
            collect(child, type, found);
    }

    /**
     * A process restart: every static field of the game's and engine's classes gets back the value it had
     * when the class was first loaded, so singletons are built anew.
     */
    private static void resetStatics() {
        try {
            if (pristine == null) {
                pristine = new ArrayList<>();
                Path root = Paths.get("target", "classes");
                List<String> names;
                try (Stream<Path> files = Files.walk(root)) {
                    names = files.map(p -> root.relativize(p).toString())
                            .filter(n -> n.endsWith(".class") && !n.endsWith("R.class") && !n.contains("R$"))
                            .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                            .collect(java.util.stream.Collectors.toList());
                }
                ClassLoader loader = ZombieFarm3.class.getClassLoader();
                for (String name : names) {
                    Class<?> type = Class.forName(name, true, loader);
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic())
                            continue;
                        field.setAccessible(true);
                        pristine.add(new Object[] {field, copy(field.get(null))});
                    }
                }
            }
            for (Object[] entry : pristine)
                ((Field) entry[0]).set(null, copy(entry[1]));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object copy(Object value) {
        if (value instanceof boolean[]) return ((boolean[]) value).clone();
        if (value instanceof int[]) return ((int[]) value).clone();
        if (value instanceof float[]) return ((float[]) value).clone();
        if (value instanceof Object[]) return ((Object[]) value).clone();
        return value;
    }
}
