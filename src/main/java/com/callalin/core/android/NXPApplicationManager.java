package com.callalin.core.android;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Holds the application the SDK runs in; NXPToyApplication registers it at start.
 */
public class NXPApplicationManager {
    private static final NXPApplicationManager instance = new NXPApplicationManager();

    @Nullable
    private Application application;

    public static NXPApplicationManager getInstance() {
        return instance;
    }

    public void setApplication(@Nullable Application application) {
        this.application = application;
    }

    @Nullable
    public Application getApplication() {
        return application;
    }

    @Nullable
    public Context getApplicationContext() {
        return application == null ? null : application.getApplicationContext();
    }
}
