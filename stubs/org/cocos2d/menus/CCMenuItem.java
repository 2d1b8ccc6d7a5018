// Stand-in for the cocos2d-android engine (not the real engine): base of menu items; calls target.selector(item) when activated while enabled.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final Method method;
    private boolean enabled = true;

    /** The selector is a public method name(Object sender) of target; a null target means no callback. */
    protected CCMenuItem(Object target, String selector) {
        super(0.5f, 0.5f, 0, 0, true);
        this.target = target;
        if (target == null || selector == null) {
            method = null;
            return;
        }
        try {
            method = target.getClass().getMethod(selector, Object.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("menu item: no public method " + selector + "(Object) in "
                    + target.getClass().getName(), e);
        }
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabledItem() {
        return enabled;
    }

    void selected() {
    }

    void unselected() {
    }

    /** Calls the target with this item as the sender; exceptions propagate. */
    void activate() {
        if (!enabled || method == null)
            return;
        try {
            method.invoke(target, this);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException)
                throw (RuntimeException) c;
            if (c instanceof Error)
                throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot call " + method, e);
        }
    }
}
