/*
 * Registers a ReleaseTask for its key in the editor map of an OkHttp Cache$RealCacheRequest, then
 * calls a static helper on that request.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.util.HashMap;

import okhttp3.Cache$RealCacheRequest;

public final class CacheEditTask extends Task2 {
    public final Cache$RealCacheRequest request;
    public final Key2 key;

    public CacheEditTask(Cache$RealCacheRequest realCacheRequest, Key2 key) {
        this.request = realCacheRequest;
        this.key = key;
    }

    @Override
    public final void execute() {
        Cache$RealCacheRequest realCacheRequest = this.request;
        HashMap hashMap = (HashMap) realCacheRequest.editor;
        ReleaseTask releaseTask = new ReleaseTask(this);
        // A HashMap put replaces any task already stored for an equal key; the stored ReleaseTask
        // releases this same key when it executes.
        hashMap.put(this.key, releaseTask);
        Cache$RealCacheRequest.ﾒ(realCacheRequest);
    }
}
