/*
 * Stops the CacheRequestFlusher loop by clearing done on the request the two tasks share. The
 * flusher's next run then releases its frame callback and does not reschedule.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import okhttp3.Cache$RealCacheRequest;

public final class CacheRequestRunnable extends Task2 {
    public final Cache$RealCacheRequest cacheRequest;

    public CacheRequestRunnable(Cache$RealCacheRequest cacheRequest) {
        this.cacheRequest = cacheRequest;
    }

    @Override
    public final void execute() {
        cacheRequest.done = false;
    }
}
