/*
 * Stateless helpers that read device state through Android system services: the active network
 * type, display size and density, dip-to-pixel conversion and hiding the soft keyboard.
 */
package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class NXPDeviceUtil {

    /**
     * Returns the ConnectivityManager type of the active network when it is connected or
     * connecting, and -1 otherwise, so callers test for -1 rather than a boolean.
     */
    public static int isOnline(Context context) {

        int CONNECTED_TYPE = -1;

        ConnectivityManager mConnetivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnetivityManager.getActiveNetworkInfo();

        if (null != netInfo && netInfo.isConnectedOrConnecting()) {
            CONNECTED_TYPE = netInfo.getType();
        }

        return CONNECTED_TYPE;
    }

    public static int getScreenWidth(WindowManager wm) {
        Point size = new Point();

        // getSize fills the point with the default display's size in pixels.
        wm.getDefaultDisplay().getSize(size);

        return size.x;
    }

    public static int getScreenHeight(WindowManager wm) {
        Point size = new Point();

        wm.getDefaultDisplay().getSize(size);

        return size.y;
    }

    public static int dipToPix(Context context, double dip) {
        int px = 0;
        float density = context.getResources().getDisplayMetrics().density;
        // Multiplies by the density factor and truncates toward zero, so 0.7 dip at density 1.5
        // gives 1.05, which becomes 1 px.
        px = (int) (dip * density);
        return px;
    }

    public static int screenDensity(Context context) {
        int dpi = 0;
        // The density in dots per inch, for example 160 where the factor is 1.0.
        dpi = context.getResources().getDisplayMetrics().densityDpi;
        return dpi;
    }

    public static boolean hideSoftInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only if the keyboard was actually hidden; HIDE_NOT_ALWAYS leaves it up if
        // it was shown with SHOW_FORCED.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
