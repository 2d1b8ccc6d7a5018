// Stand-in for the cocos2d-android engine (not the real engine): calls public void name(Object sender) with the node running the action.
package org.cocos2d.actions.instant;

public class CCCallFuncN extends CCCallFunc {
    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    protected CCCallFuncN(Object target, String selector) {
        super(target, selector);
    }

    @Override
    protected void execute() {
        invoke(new Class<?>[] {Object.class}, target);
    }

    @Override
    public CCCallFuncN copy() {
        return new CCCallFuncN(callTarget, selector);
    }
}
