/*
 * Follows a cache fetch started by CacheLoadTask. When the registry reports retry as enabled, it
 * schedules a DelayedStoreTask after the registry delay; otherwise the chain stops here.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class ConnectionCheckTask extends Task2 {
    public final CacheLoadTask loader;

    public ConnectionCheckTask(CacheLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void execute() {
        AdQualitySdkController controller = this.loader.cache;
        boolean isRetryEnabled;
        synchronized (controller) {
            isRetryEnabled = AdSettingRegistry.getInstance().isRetryEnabled();
        }
        if (isRetryEnabled) {
            FrameDispatch.postDelayed(new DelayedStoreTask(this), AdSettingRegistry.getInstance().getDelay());
        }
    }
}
