// Stand-in for the cocos2d-android engine (not the real engine): a menu item showing a normal image, and its selected image while pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** Both images are child sprites at the item's bottom-left; the normal image's size is the item's. */
public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normalImage;
    private final CCSprite selectedImage;

    private CCMenuItemImage(String normal, String selected, Object target, String selector) {
        super(target, selector);
        normalImage = CCSprite.sprite(normal);
        selectedImage = CCSprite.sprite(selected);
    }

    public static CCMenuItemImage item(String normal, String selected) {
        return item(normal, selected, null, null);
    }

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        CCMenuItemImage item = new CCMenuItemImage(normal, selected, target, selector);
        item.normalImage.setAnchorPoint(0, 0);
        item.selectedImage.setAnchorPoint(0, 0);
        item.selectedImage.setVisible(false);
        item.addChild(item.normalImage);
        item.addChild(item.selectedImage);
        item.setContentSize(item.normalImage.getContentSize());
        return item;
    }

    @Override
    void selected() {
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    @Override
    void unselected() {
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }
}
