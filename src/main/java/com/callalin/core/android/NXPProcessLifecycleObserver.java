package com.callalin.core.android;

/**
 * Hears the whole app come to the foreground (onResume) and go to the background (onPause).
 */
public interface NXPProcessLifecycleObserver {
    void onResume();

    void onPause();
}
