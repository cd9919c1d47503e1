/*
 * Loads typefaces from the app's assets once per path and reuses them from a static table shared
 * by all callers.
 */
package com.elvonex.easyedit.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceLoader {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface getAssetTypeface(Context context, String filePath) {
        // Locking the table means concurrent callers for the same path create its typeface only
        // once.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(filePath)) {
                try {
                    typefaceCache.put(filePath, Typeface.createFromAsset(context.getAssets(), filePath));
                } catch (Exception e) {
                    Log.e("Typefaces", "Could not getAssetFont typeface '" + filePath + "' because " + e.getMessage());
                    // Failures are not cached, so the next call for that path tries again.
                    return null;
                }
            }
            return typefaceCache.get(filePath);
        }
    }
}
