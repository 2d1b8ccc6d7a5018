// Stand-in for the cocos2d-android engine (not the real engine): calls public void name() on an object when reached.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the named public no-argument method when the action fires; a missing method or a failure
 * inside it is rethrown here, while cocos2d looks the method up on creation and only prints such
 * errors.
 */
public class CCCallFunc extends CCInstantAction {
    protected final Object callTarget;
    protected final String selector;

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    protected CCCallFunc(Object target, String selector) {
        callTarget = target;
        this.selector = selector;
    }

    @Override
    protected void execute() {
        invoke(new Class<?>[0]);
    }

    /** Calls the public method selector(types...) on callTarget, found by exact parameter types. */
    protected void invoke(Class<?>[] types, Object... args) {
        Method m;
        try {
            m = callTarget.getClass().getMethod(selector, types);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("No public method " + selector + " with " + types.length
                    + " parameter(s) on " + callTarget.getClass().getName(), e);
        }
        try {
            m.invoke(callTarget, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public CCCallFunc copy() {
        return new CCCallFunc(callTarget, selector);
    }
}
