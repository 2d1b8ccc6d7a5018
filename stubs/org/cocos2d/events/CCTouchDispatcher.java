// Stand-in for the cocos2d-android engine (not the real engine): hands Android touch events to targeted delegates by priority, with claims and swallowing.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Delegates are asked in priority order, lowest number first (equal priorities: first added
 * first). Down and pointer-down are "began" for the pointer going down: a delegate returning true
 * claims that pointer, and if it swallows, the delegates after it are not asked. Moves go to every
 * delegate holding a claim; up, pointer-up and cancel go to the delegates that claimed the pointer
 * concerned (cancel: every claim). Each call gets the same MotionEvent, with all its pointers.
 * Delegates may be added or removed during a dispatch.
 */
public class CCTouchDispatcher {
    /** Created on first use; a host that resets static fields gets a fresh one. */
    private static CCTouchDispatcher shared;

    private static final class Handler {
        final CCTouchDelegateProtocol delegate;
        final int priority;
        final boolean swallows;
        final HashSet<Integer> claimed = new HashSet<Integer>();
        boolean removed;

        Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallows = swallows;
        }
    }

    private final ArrayList<Handler> handlers = new ArrayList<Handler>();

    private CCTouchDispatcher() {
    }

    public static CCTouchDispatcher sharedDispatcher() {
        if (shared == null)
            shared = new CCTouchDispatcher();
        return shared;
    }

    /** Adding a delegate that is already there replaces its priority and swallow flag. */
    public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
        removeDelegate(delegate);
        int i = 0;
        while (i < handlers.size() && handlers.get(i).priority <= priority)
            i++;
        handlers.add(i, new Handler(delegate, priority, swallowsTouches));
    }

    /** Quiet when the delegate is not registered. */
    public void removeDelegate(CCTouchDelegateProtocol delegate) {
        for (int i = 0; i < handlers.size(); i++) {
            Handler h = handlers.get(i);
            if (h.delegate == delegate) {
                h.removed = true;
                handlers.remove(i);
                return;
            }
        }
    }

    public void removeAllDelegates() {
        for (Handler h : handlers)
            h.removed = true;
        handlers.clear();
    }

    /** Entry point for the game view's touch events. Coordinates stay Android's; nodes convert them. */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        Integer id = event.getPointerId(event.getActionIndex());
        ArrayList<Handler> snapshot = new ArrayList<Handler>(handlers);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                for (Handler h : snapshot)
                    h.claimed.clear();
                // fall through
            case MotionEvent.ACTION_POINTER_DOWN:
                for (Handler h : snapshot) {
                    if (h.removed)
                        continue;
                    if (h.delegate.ccTouchesBegan(event)) {
                        h.claimed.add(id);
                        if (h.swallows)
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (Handler h : snapshot)
                    if (!h.removed && !h.claimed.isEmpty())
                        h.delegate.ccTouchesMoved(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                for (Handler h : snapshot)
                    if (!h.removed && h.claimed.remove(id))
                        h.delegate.ccTouchesEnded(event);
                if (action == MotionEvent.ACTION_UP)
                    for (Handler h : handlers)
                        h.claimed.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                for (Handler h : snapshot) {
                    if (!h.removed && !h.claimed.isEmpty()) {
                        h.claimed.clear();
                        h.delegate.ccTouchesCancelled(event);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
