/*
 * Last step of the fetch path, reached through ConnectionCheckTask. It sends the original loader's
 * cached objects with that loader's context and listener through sendPendingBatch, in the same way
 * CacheStoreTask2 does on the valid-cache path.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.LinkedHashMap;

public final class DelayedStoreTask extends Task2 {
    public final ConnectionCheckTask parent;

    public DelayedStoreTask(ConnectionCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public final void execute() {
        CacheLoadTask loader = this.parent.loader;
        AdQualitySdkController controller = loader.cache;
        Context context = loader.context;
        LinkedHashMap cachedObjects = loader.cachedObjects;
        CloseCheckTask listener = loader.callback;
        controller.sendPendingBatch(context, cachedObjects, listener);
    }
}
