package com.callalin.nxplay;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Registered by NXPApplication. Every screen that implements NXOnEdgeToEdgeSetting is drawn behind
 * transparent system bars: the bars' icons follow the screen's SystemBarMode, and each change of
 * the insets goes to the screen's onUpdateEdgeToEdgeInsets; when that returns false the insets
 * become the padding of the content view. Other screens are left as they are.
 */
public final class NXEdgeToEdgeLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /** The look of a system bar: LIGHT, a light bar with dark icons; DARK, a dark bar with light icons. */
    public enum SystemBarMode {
        LIGHT,
        DARK
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (!(activity instanceof NXOnEdgeToEdgeSetting)) {
            return;
        }
        final NXOnEdgeToEdgeSetting setting = (NXOnEdgeToEdgeSetting) activity;
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        View decorView = window.getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.setAppearanceLightStatusBars(setting.getStatusBarStyle() != SystemBarMode.DARK);
        controller.setAppearanceLightNavigationBars(setting.getNavigationBarStyle() != SystemBarMode.DARK);

        final View content = decorView.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            boolean imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
            int bottom = imeVisible ? Math.max(bars.bottom, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom) : bars.bottom;
            boolean handled = setting.onUpdateEdgeToEdgeInsets(bars.left, bars.top, bars.right, bottom, imeVisible);
            if (!handled && content != null) {
                content.setPadding(bars.left, bars.top, bars.right, bottom);
            }
            return ViewCompat.onApplyWindowInsets(view, windowInsets);
        });
        ViewCompat.requestApplyInsets(decorView);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
