// Stand-in for the cocos2d-android engine (not the real engine): calls public void name(Object sender, Object data) with the running node and the given data.
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFuncN {
    private final Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) {
        return new CCCallFuncND(target, selector, data);
    }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector);
        this.data = data;
    }

    @Override
    protected void execute() {
        invoke(new Class<?>[] {Object.class, Object.class}, target, data);
    }

    @Override
    public CCCallFuncND copy() {
        return new CCCallFuncND(callTarget, selector, data);
    }
}
