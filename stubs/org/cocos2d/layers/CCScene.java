// Stand-in for the cocos2d-android engine (not the real engine): the root node the director runs; window-sized, positioned by its bottom-left corner.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCScene extends CCNode {
    protected CCScene() {
        this(CCDirector.sharedDirector().winSize());
    }

    private CCScene(CGSize winSize) {
        super(0.5f, 0.5f, winSize.width, winSize.height, false);
    }

    public static CCScene node() {
        return new CCScene();
    }
}
