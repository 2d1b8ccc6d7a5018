// Stand-in for the cocos2d-android engine (not the real engine): a text label using a .fnt font from the assets; keeps its text (may be multi-line).
package org.cocos2d.opengl;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** The font file is only checked to exist, not read; the content size stays 0 x 0. */
public class CCBitmapFontAtlas extends CCNode {
    private String string;

    private CCBitmapFontAtlas(String text) {
        super(0.5f, 0.5f, 0, 0, true);
        string = text;
    }

    /** Fails (RuntimeException naming the file) if fntFile is missing from the assets. */
    public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
        Activity activity = CCDirector.sharedDirector().getActivity();
        if (activity == null)
            throw new IllegalStateException("cannot load " + fntFile + ": no activity attached to CCDirector");
        try (InputStream in = activity.getAssets().open(fntFile)) {
            // only its presence matters
        } catch (IOException e) {
            throw new RuntimeException("font file not found in assets: " + fntFile, e);
        }
        return new CCBitmapFontAtlas(text);
    }

    public void setString(String text) {
        string = text;
    }

    public String getString() {
        return string;
    }
}
