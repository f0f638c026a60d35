package com.callalin.core.android;

import android.app.Application;

import com.callalin.core.preference.NXToyCommonPreferenceController;

/**
 * Application base of apps that embed the Toy SDK: registers the application with the SDK and
 * loads its configuration before the app's own start code runs.
 */
public class NXPToyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NXPApplicationManager.getInstance().setApplication(this);
        NXPApplicationConfigManager.getInstance().initialize(NXPApplicationManager.getInstance());
        NXToyCommonPreferenceController.getInstance().getPreference();
        NXPApplicationLifeCycleManager.getInstance().onCreate(this);
    }
}
