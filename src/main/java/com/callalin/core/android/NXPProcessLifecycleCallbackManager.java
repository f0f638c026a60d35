package com.callalin.core.android;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells observers when the app as a whole comes to the foreground or goes to the background,
 * counting started activities: the first start is onResume, the last stop is onPause. Moving from
 * one activity to the next (the next starts before the previous stops) tells nothing.
 */
public class NXPProcessLifecycleCallbackManager {
    private static final NXPProcessLifecycleCallbackManager instance = new NXPProcessLifecycleCallbackManager();

    private final List<NXPProcessLifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private int startedActivityCount = 0;

    private NXPProcessLifecycleCallbackManager() {
        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(new NXPActivityLifecycleCallbackAdapter() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                if (startedActivityCount == 1) {
                    for (NXPProcessLifecycleObserver observer : observers) {
                        observer.onResume();
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (startedActivityCount == 0) {
                    return;
                }
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    for (NXPProcessLifecycleObserver observer : observers) {
                        observer.onPause();
                    }
                }
            }
        });
    }

    public static NXPProcessLifecycleCallbackManager getInstance() {
        return instance;
    }

    public void addProcessLifecycleObserver(NXPProcessLifecycleObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeProcessLifecycleObserver(NXPProcessLifecycleObserver observer) {
        observers.remove(observer);
    }
}
