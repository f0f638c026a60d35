package com.callalin.nxplay.analytics.nxlog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's screen log: each screen shown or left is logged under the "NXLog" tag with the time
 * it stayed in front.
 */
public final class NXLogLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public String currentScreen = null;
    public long resumedAt = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentScreen = activity.getClass().getSimpleName();
        resumedAt = System.currentTimeMillis();
        Log.i("NXLog", "view " + currentScreen);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i("NXLog", "leave " + activity.getClass().getSimpleName() + " " + (System.currentTimeMillis() - resumedAt) + "ms");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
