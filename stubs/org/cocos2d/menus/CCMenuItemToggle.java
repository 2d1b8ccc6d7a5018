// Stand-in for the cocos2d-android engine (not the real engine): a menu item cycling through sub-items; the index changes before the target is called.
package org.cocos2d.menus;

import java.util.ArrayList;
import java.util.Arrays;

/** Shows the selected sub-item as its only child, centred; its size is that sub-item's. */
public class CCMenuItemToggle extends CCMenuItem {
    private final ArrayList<CCMenuItem> subItems;
    private int selectedIndex = -1;

    private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
        super(target, selector);
        subItems = new ArrayList<CCMenuItem>(Arrays.asList(items));
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        CCMenuItemToggle toggle = new CCMenuItemToggle(target, selector, items);
        toggle.setSelectedIndex(0);
        return toggle;
    }

    public void setSelectedIndex(int index) {
        if (index == selectedIndex)
            return;
        if (selectedIndex >= 0)
            subItems.get(selectedIndex).removeFromParentAndCleanup(false);
        selectedIndex = index;
        CCMenuItem current = subItems.get(index);
        addChild(current, 0);
        setContentSize(current.getContentSize());
        current.setPosition(current.getContentSize().width / 2, current.getContentSize().height / 2);
    }

    public int selectedIndex() {
        return selectedIndex;
    }

    @Override
    void selected() {
        subItems.get(selectedIndex).selected();
    }

    @Override
    void unselected() {
        subItems.get(selectedIndex).unselected();
    }

    @Override
    void activate() {
        if (!isEnabledItem())
            return;
        setSelectedIndex((selectedIndex + 1) % subItems.size());
        super.activate();
    }
}
