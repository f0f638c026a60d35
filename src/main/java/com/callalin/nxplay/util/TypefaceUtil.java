package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The fonts the app's text views name (TypefaceTextView's fontName): read once from the app's
 * assets ("fonts/<name>") and kept; a name with no such font gives null, and the view keeps its
 * default font.
 */
public final class TypefaceUtil {

    private static final HashMap<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private TypefaceUtil() {
    }

    public static synchronized Typeface getTypeface(Context context, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        if (CACHE.containsKey(fontName)) {
            return CACHE.get(fontName);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        } catch (RuntimeException e) {
            // No such font in the assets.
        }
        CACHE.put(fontName, typeface);
        return typeface;
    }
}
