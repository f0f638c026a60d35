package com.callalin.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.callalin.core_ktx.core.utils.NXPActivityUtil;

/**
 * Activity and main-thread helpers of the Toy SDK core.
 */
public class NXActivityUtil {

    public static Handler getMainHandler() {
        return NXPActivityUtil.getMainHandler();
    }

    /**
     * Runs the task now when called on the main thread, else posts it to the main thread.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    /**
     * True when there is no activity, or it is finishing or destroyed.
     */
    public static boolean isNotRunningActivity(@Nullable Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Class name of the app's launcher activity, "" when it has none.
     */
    public static String getLauncherActivityName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo != null) {
                return info.activityInfo.name;
            }
        }
        return "";
    }
}
