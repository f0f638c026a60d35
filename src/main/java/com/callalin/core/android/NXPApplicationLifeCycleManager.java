package com.callalin.core.android;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells SDK parts when the application is created. A part that registers after that is told at
 * once.
 */
public class NXPApplicationLifeCycleManager {
    private static final NXPApplicationLifeCycleManager instance = new NXPApplicationLifeCycleManager();

    public interface ApplicationLifecycleCallbacks {
        void onCreate(@Nullable Application application);
    }

    private final List<ApplicationLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    @Nullable
    private volatile Application createdApplication;

    public static NXPApplicationLifeCycleManager getInstance() {
        return instance;
    }

    public void addApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        Application application = createdApplication;
        if (application != null) {
            callback.onCreate(application);
        }
    }

    public void removeApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    /**
     * Called by NXPToyApplication once the application is created.
     */
    public void onCreate(Application application) {
        createdApplication = application;
        for (ApplicationLifecycleCallbacks callback : callbacks) {
            callback.onCreate(application);
        }
    }
}
