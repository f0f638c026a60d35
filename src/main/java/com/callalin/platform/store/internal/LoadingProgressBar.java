package com.callalin.platform.store.internal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One modal spinner over the paying activity. show replaces one already showing; dismiss may be
 * called any number of times.
 */
public class LoadingProgressBar {
    private static Dialog dialog;

    public static void show(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        runOnMain(() -> {
            dismissNow();
            Dialog progress = new Dialog(activity);
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setContentView(new ProgressBar(activity));
            progress.setCancelable(false);
            if (progress.getWindow() != null) {
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progress.show();
            dialog = progress;
        });
    }

    public static void dismiss() {
        runOnMain(LoadingProgressBar::dismissNow);
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static void dismissNow() {
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is already gone with its activity.
            }
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
