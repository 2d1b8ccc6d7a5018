// Stand-in for the cocos2d-android engine (not the real engine): scene-graph node with children, transform, actions and scheduled selectors.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Geometry: a point p in this node's space maps to the parent's space as
 * position + scale * (p - anchorInPoints), or, for nodes that ignore the anchor for their position
 * (layers and scenes), position + anchorInPoints + scale * (p - anchorInPoints). Origin bottom-left.
 * Engine code here reads the fields, never the overridable getters/setters.
 */
public class CCNode {
    private CCNode parent;
    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private int tag = -1;
    private int zOrder;
    private float x, y;
    float anchorX, anchorY, width, height;
    private float scaleX = 1, scaleY = 1;
    private final boolean relativeAnchor;
    private boolean visible = true;
    private boolean running;
    private int opacity = 255;
    private final ArrayList<ActionEntry> actions = new ArrayList<ActionEntry>();
    private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();

    private static final class ActionEntry {
        final CCAction action;
        boolean started;
        long startFrame;

        ActionEntry(CCAction action) {
            this.action = action;
        }
    }

    private static final class Timer {
        final Method method;
        float interval;
        float elapsed;

        Timer(Method method, float interval) {
            this.method = method;
            this.interval = interval;
        }
    }

    public CCNode() {
        this(0, 0, 0, 0, true);
    }

    /** For engine subclasses: default anchor, content size, and whether the anchor moves the node. */
    protected CCNode(float anchorX, float anchorY, float width, float height, boolean relativeAnchor) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.relativeAnchor = relativeAnchor;
    }

    // ---------------------------------------------------------------- children

    public CCNode addChild(CCNode child) {
        return addChild(child, child.zOrder, child.tag);
    }

    public CCNode addChild(CCNode child, int z) {
        return addChild(child, z, child.tag);
    }

    public CCNode addChild(CCNode child, int z, int tag) {
        if (child == null)
            throw new IllegalArgumentException("addChild: child is null");
        if (child.parent != null)
            throw new IllegalStateException("addChild: child already added to a parent");
        child.tag = tag;
        child.zOrder = z;
        insertChild(child);
        child.parent = this;
        if (running)
            child.onEnter();
        return this;
    }

    private void insertChild(CCNode child) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= child.zOrder)
            i++;
        children.add(i, child);
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode c : children)
            if (c.tag == tag)
                return c;
        return null;
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        CCNode c = getChildByTag(tag);
        if (c != null)
            detachChild(c, cleanup);
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode c : new ArrayList<CCNode>(children))
            detachChild(c, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.detachChild(this, cleanup);
    }

    private void detachChild(CCNode child, boolean cleanup) {
        if (child.parent != this)
            return;
        if (child.running)
            child.onExit();
        if (cleanup)
            child.cleanup();
        children.remove(child);
        child.parent = null;
    }

    /** Moves the child after the other children of the same z; does not go through setZOrder. */
    public void reorderChild(CCNode child, int z) {
        if (child == null || child.parent != this)
            throw new IllegalArgumentException("reorderChild: not a child of this node");
        children.remove(child);
        child.zOrder = z;
        insertChild(child);
    }

    /** A copy of the children, ordered by z then insertion. */
    public List<CCNode> getChildren() {
        return new ArrayList<CCNode>(children);
    }

    public CCNode getParent() {
        return parent;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getZOrder() {
        return zOrder;
    }

    // ---------------------------------------------------------------- geometry and look

    public void setPosition(CGPoint p) {
        x = p.x;
        y = p.y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(x, y);
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public void setAnchorPoint(CGPoint p) {
        anchorX = p.x;
        anchorY = p.y;
    }

    public void setAnchorPoint(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setContentSize(CGSize s) {
        width = s.width;
        height = s.height;
    }

    public void setContentSize(float w, float h) {
        width = w;
        height = h;
    }

    public CGSize getContentSize() {
        return CGSize.make(width, height);
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean v) {
        // This stub only stores the flag, since it draws nothing; in the engine, an invisible node
        // and its children are skipped when the scene is drawn.
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int o) {
        // This stub only stores the value, which nothing here reads back except getOpacity; it has
        // no effect on drawing because this stub draws nothing.
        opacity = o;
    }

    /** The content rect in the parent's space (own scale included), as a new rect. */
    public CGRect getBoundingBox() {
        float x0 = toParentX(0), y0 = toParentY(0);
        float x1 = toParentX(width), y1 = toParentY(height);
        return CGRect.make(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    private float toParentX(float px) {
        float ax = anchorX * width;
        return x + (relativeAnchor ? 0 : ax) + scaleX * (px - ax);
    }

    private float toParentY(float py) {
        float ay = anchorY * height;
        return y + (relativeAnchor ? 0 : ay) + scaleY * (py - ay);
    }

    private float fromParentX(float px) {
        float ax = anchorX * width;
        return (px - x - (relativeAnchor ? 0 : ax)) / scaleX + ax;
    }

    private float fromParentY(float py) {
        float ay = anchorY * height;
        return (py - y - (relativeAnchor ? 0 : ay)) / scaleY + ay;
    }

    public CGPoint convertToWorldSpace(float px, float py) {
        for (CCNode n = this; n != null; n = n.parent) {
            px = n.toParentX(px);
            py = n.toParentY(py);
        }
        return CGPoint.ccp(px, py);
    }

    public CGPoint convertToNodeSpace(CGPoint world) {
        return worldToNode(world.x, world.y);
    }

    private CGPoint worldToNode(float px, float py) {
        ArrayList<CCNode> chain = new ArrayList<CCNode>();
        for (CCNode n = this; n != null; n = n.parent)
            chain.add(n);
        for (int i = chain.size() - 1; i >= 0; i--) {
            CCNode n = chain.get(i);
            px = n.fromParentX(px);
            py = n.fromParentY(py);
        }
        return CGPoint.ccp(px, py);
    }

    /** The touch's first pointer in this node's space (GL y: window height - Android y). */
    public CGPoint convertTouchToNodeSpace(MotionEvent event) {
        return worldToNode(event.getX(), CCDirector.sharedDirector().winHeight() - event.getY());
    }

    /** As convertTouchToNodeSpace, relative to the anchor point. */
    public CGPoint convertTouchToNodeSpaceAR(MotionEvent event) {
        CGPoint p = convertTouchToNodeSpace(event);
        p.x -= anchorX * width;
        p.y -= anchorY * height;
        return p;
    }

    // ---------------------------------------------------------------- lifecycle

    public boolean isRunning() {
        return running;
    }

    /** Children enter first; then this node's actions and selectors (re)start. */
    public void onEnter() {
        for (CCNode c : new ArrayList<CCNode>(children))
            c.onEnter();
        running = true;
        CCDirector.sharedDirector().nodeEntered(this);
        for (ActionEntry e : new ArrayList<ActionEntry>(actions))
            if (!e.started && running && actions.contains(e))
                startEntry(e);
    }

    /** Pauses this node's actions and selectors (they stay listed), then the children exit. */
    public void onExit() {
        running = false;
        CCDirector.sharedDirector().nodeExited(this);
        for (CCNode c : new ArrayList<CCNode>(children))
            c.onExit();
    }

    /** Stops the actions and drops the selectors of this node and its subtree. */
    void cleanup() {
        stopActions();
        timers.clear();
        for (CCNode c : new ArrayList<CCNode>(children))
            c.cleanup();
    }

    // ---------------------------------------------------------------- actions

    public CCAction runAction(CCAction action) {
        if (action == null)
            throw new IllegalArgumentException("runAction: action is null");
        ActionEntry e = new ActionEntry(action);
        actions.add(e);
        if (running)
            startEntry(e);
        return action;
    }

    private void startEntry(ActionEntry e) {
        e.started = true;
        e.startFrame = CCDirector.sharedDirector().frameNumber();
        e.action.startWithTarget(this);
    }

    public void stopAllActions() {
        stopActions();
    }

    private void stopActions() {
        ArrayList<ActionEntry> copy = new ArrayList<ActionEntry>(actions);
        actions.clear();
        for (ActionEntry e : copy)
            if (e.started)
                e.action.stop();
    }

    public void stopAction(int tag) {
        for (ActionEntry e : actions) {
            if (e.action.getTag() == tag) {
                actions.remove(e);
                if (e.started)
                    e.action.stop();
                return;
            }
        }
    }

    public CCAction getAction(int tag) {
        for (ActionEntry e : actions)
            if (e.action.getTag() == tag)
                return e.action;
        return null;
    }

    /** One frame for this node's actions; an action started during this frame waits for the next. */
    void stepActions(float dt, long frame) {
        for (ActionEntry e : new ArrayList<ActionEntry>(actions)) {
            if (!running)
                return;
            if (!e.started || e.startFrame == frame || !actions.contains(e))
                continue;
            e.action.step(dt);
            if (e.action.isDone() && actions.remove(e))
                e.action.stop();
        }
    }

    // ---------------------------------------------------------------- scheduler

    /** Calls public name(float) every frame while this node is running. */
    public void schedule(String selector) {
        schedule(selector, 0);
    }

    /** Calls public name(float) every interval seconds while running; scheduling again changes the interval. */
    public void schedule(String selector, float interval) {
        Timer t = timers.get(selector);
        if (t != null) {
            t.interval = interval;
            return;
        }
        Method m;
        try {
            m = getClass().getMethod(selector, float.class);
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException("schedule: no public method " + selector + "(float) in "
                    + getClass().getName(), ex);
        }
        m.setAccessible(true);
        timers.put(selector, new Timer(m, interval));
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    /** One frame for this node's selectors; those added during the frame start next frame. */
    void tickTimers(float dt) {
        for (java.util.Map.Entry<String, Timer> en : new ArrayList<java.util.Map.Entry<String, Timer>>(timers.entrySet())) {
            if (!running)
                return;
            Timer t = en.getValue();
            if (timers.get(en.getKey()) != t)
                continue;
            float arg = dt;
            if (t.interval > 0) {
                t.elapsed += dt;
                if (t.elapsed < t.interval)
                    continue;
                arg = t.elapsed;
                t.elapsed = 0;
            }
            invoke(t.method, arg);
        }
    }

    private void invoke(Method m, float dt) {
        try {
            m.invoke(this, dt);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof RuntimeException)
                throw (RuntimeException) c;
            if (c instanceof Error)
                throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("cannot call " + m, ex);
        }
    }
}
