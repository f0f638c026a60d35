/*
 * Task that reports why initialization has not finished. With no network connection it reports
 * NO_NETWORK_CONNECTION and stops. Otherwise it reports CONFIG_LOAD_TIMEOUT only if the config has
 * not loaded, and it reports nothing if the config has loaded.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InitErrorTask extends Task2 {

    public final AdSetting initializer;

    public InitErrorTask(AdSetting initializer) {
        this.initializer = initializer;
    }

    @Override
    public void execute() {
        AdSetting initializer = this.initializer;
        InitState initState;
        // initState and configLoaded are each read under the initializer's monitor so values
        // written by other threads are seen, and each lock is held only for that read.
        synchronized (initializer) {
            initState = initializer.initState;
        }
        if (!initState.connectivity.isConnected()) {
            InitErrorReporter reporter = initializer.initHolder.owner.services.errorReporter;
            reporter.report(reporter.context, ISAdQualityInitError.NO_NETWORK_CONNECTION, StringFog.decrypt("", ""));
            return;
        }
        AdSetting initializer1 = this.initializer;
        boolean loaded;
        synchronized (initializer1) {
            loaded = initializer1.configLoaded;
        }
        if (!loaded)  {
            InitErrorReporter reporter = initializer.initHolder.owner.services.errorReporter;
            reporter.report(reporter.context, ISAdQualityInitError.CONFIG_LOAD_TIMEOUT, StringFog.decrypt("", ""));
        }
    }
}
