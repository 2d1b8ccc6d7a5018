// Stand-in for the cocos2d-android engine (not the real engine): loads image sizes from the app's assets once per file name.
package org.cocos2d.nodes;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    /** Created on first use; a host that resets static fields gets a fresh one. */
    private static CCTextureCache shared;
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    private CCTextureCache() {
    }

    public static CCTextureCache sharedTextureCache() {
        if (shared == null)
            shared = new CCTextureCache();
        return shared;
    }

    /** The texture of assets/fileName with its real pixel size; RuntimeException naming the file if it is missing or not an image. */
    public CCTexture2D addImage(String fileName) {
        CCTexture2D tex = textures.get(fileName);
        if (tex != null)
            return tex;
        Activity activity = CCDirector.sharedDirector().getActivity();
        if (activity == null)
            throw new IllegalStateException("cannot load " + fileName + ": no activity attached to CCDirector");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = activity.getAssets().open(fileName)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            throw new RuntimeException("image file not found in assets: " + fileName, e);
        }
        if (opts.outWidth <= 0 || opts.outHeight <= 0)
            throw new RuntimeException("not a readable image: " + fileName);
        tex = new CCTexture2D(fileName, opts.outWidth, opts.outHeight);
        textures.put(fileName, tex);
        return tex;
    }
}
