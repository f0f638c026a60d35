package com.fsn.cauly.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.fsn.cauly.Y.a2;

import org.json.JSONObject;

/**
 * Merged helper (release build) of screen sizes and orientation for the ad views, and the push
 * log object of the app's messaging service (the same as com.fsn.cauly.Y.a2's).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static JSONObject makePushJSONObject(int pushType, String message) {
        return a2.makePushJSONObject(pushType, message);
    }

    /** dp to whole pixels, rounded to nearest: 41.5dp at density 2 gives 83. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Whether an ad may take the given orientation (1 portrait, 0 landscape, -1 either): only an
     * Activity host that is locked to the other orientation refuses.
     */
    public static boolean isOrientationAllowed(Context context, int orientation) {
        if (!(context instanceof Activity)) {
            return true;
        }
        int requested = ((Activity) context).getRequestedOrientation();
        if (orientation == 1) {
            return requested != 0 && requested != 6 && requested != 8 && requested != 11;
        }
        if (orientation == 0) {
            return requested != 1 && requested != 7 && requested != 9 && requested != 12;
        }
        return requested == -1 || requested == 2 || requested == 4 || requested == 10 || requested == 13;
    }

    /** Locks an Activity host to the orientation it shows now. */
    public static void lockOrientation(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(0);
            } else {
                activity.setRequestedOrientation(1);
            }
        }
    }
}
