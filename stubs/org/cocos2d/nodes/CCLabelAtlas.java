// Stand-in for the cocos2d-android engine (not the real engine): a text label drawn from a fixed-width character-map png; keeps its text.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode {
    private final String string;

    private CCLabelAtlas(String text, int itemWidth, int itemHeight) {
        super(0.5f, 0.5f, 0, 0, true);
        string = text;
        String[] lines = text.split("\n", -1);
        int longest = 0;
        for (String l : lines)
            longest = Math.max(longest, l.length());
        width = longest * itemWidth;
        height = lines.length * itemHeight;
    }

    /** Fails (RuntimeException naming the file) if charMapFile is missing from the assets. */
    public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        CCTextureCache.sharedTextureCache().addImage(charMapFile);
        return new CCLabelAtlas(text, itemWidth, itemHeight);
    }

    public String getString() {
        return string;
    }
}
