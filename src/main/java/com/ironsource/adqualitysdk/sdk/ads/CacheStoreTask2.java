package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.LinkedHashMap;

public final class CacheStoreTask2 extends Task2 {
    public final CacheLoadTask loader;

    public CacheStoreTask2(CacheLoadTask vuidCacheLoader2) {
        this.loader = vuidCacheLoader2;
    }

    @Override
    public final void execute() {
        CacheLoadTask vuidCacheLoader2 = this.loader;
        AdQualitySdkController vuidCache = vuidCacheLoader2.cache;
        Context context = vuidCacheLoader2.context;
        LinkedHashMap cachedVuids = vuidCacheLoader2.cachedObjects;
        CloseCheckTask listener = vuidCacheLoader2.callback;
        String str = AdQualitySdkController.TAG;
        vuidCache.sendPendingBatch(context, cachedVuids, listener);
    }
}
