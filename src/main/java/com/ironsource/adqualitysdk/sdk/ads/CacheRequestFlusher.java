/*
 * Runs one pass of a repeating job over a shared Cache$RealCacheRequest. The done flag is the
 * on/off switch, and CacheRequestRunnable clears it. While done is true, each run posts every
 * runnable held in the editor map to the cacheOut Handler. It then registers a kind-0
 * FrameCallbackDispatcher on the next Choreographer frame, and that callback passes this task to
 * Dispatcher2.dispatch.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.os.Handler;
import android.view.Choreographer;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Cache$RealCacheRequest;

public final class CacheRequestFlusher extends Task2 {
    public final Cache$RealCacheRequest cacheRequest;

    public CacheRequestFlusher(Cache$RealCacheRequest cacheRequest) {
        this.cacheRequest = cacheRequest;
    }

    @Override
    public final void execute() {
        Cache$RealCacheRequest cacheRequest = this.cacheRequest;
        // A stopped run also drops the stored callback, so the next run after done turns true
        // again builds a new dispatcher.
        if (!cacheRequest.done) {
            cacheRequest.body = null;
            return;
        }
        // Iterating a copy keeps the loop working even if editor is changed while the runnables
        // are being posted.
        HashMap hashMap = new HashMap((HashMap) cacheRequest.editor);
        for (Key2 key : (Set<Key2>) hashMap.keySet()) {
            ((Handler) cacheRequest.cacheOut).post((Runnable) hashMap.get(key));
        }
        // One callback object is kept in body and reused on every frame rather than allocated each
        // time.
        if (((FrameCallbackDispatcher) cacheRequest.body) == null) {
            cacheRequest.body = new FrameCallbackDispatcher(this, 0);
        }
        Choreographer.getInstance().postFrameCallback((FrameCallbackDispatcher) cacheRequest.body);
    }
}
