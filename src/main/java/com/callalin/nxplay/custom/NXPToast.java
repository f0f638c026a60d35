package com.callalin.nxplay.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: a plain Toast on the application context, so a toast made by a closing screen
 * outlives it.
 */
public final class NXPToast {

    private NXPToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static Toast create(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }
}
