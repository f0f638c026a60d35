package com.ironsource.adqualitysdk.sdk.ads;

public final class ConnectionCheckTask extends Task2 {
    public final CacheLoadTask loader;

    public ConnectionCheckTask(CacheLoadTask vuidCacheLoader) {
        this.loader = vuidCacheLoader;
    }

    @Override
    public final void execute() {
        CacheLoadTask vuidCacheLoader2 = this.loader;
        AdQualitySdkController vuidCache = vuidCacheLoader2.cache;
        String str = AdQualitySdkController.TAG;
        boolean isRetryEnabled;
        synchronized (vuidCache) {
            isRetryEnabled = AdSettingRegistry.getInstance().isRetryEnabled();
        }
        if (isRetryEnabled) {
            FrameDispatch.postDelayed(new DelayedStoreTask(this), AdSettingRegistry.getInstance().getDelay());
        }
    }
}
