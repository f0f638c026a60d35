/*
 * Runs after the delay that CacheLoadTask schedules on the valid-cache path. It hands the loader's
 * context, cached objects and CloseCheckTask listener to the controller's sendPendingBatch.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.LinkedHashMap;

public final class CacheStoreTask2 extends Task2 {
    /**
     * Every argument of the send is read from this loader's fields.
     */
    public final CacheLoadTask loader;

    public CacheStoreTask2(CacheLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public final void execute() {
        CacheLoadTask loader = this.loader;
        AdQualitySdkController controller = loader.cache;
        Context context = loader.context;
        LinkedHashMap cachedObjects = loader.cachedObjects;
        CloseCheckTask listener = loader.callback;
        controller.sendPendingBatch(context, cachedObjects, listener);
    }
}
