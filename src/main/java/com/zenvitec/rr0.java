package com.zenvitec;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource reads under their release short name (the same as androidx ContextCompat's): a colour,
 * a colour list, a drawable. The cashblock screens call them.
 */
public final class rr0 {
    private rr0() {
    }

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList d(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static Drawable e(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
