/*
 * Runs one step of a cache-load chain. It looks up the registry's cache entry for adKey and checks
 * it against the controller's sdkKey. When the entry is missing or not valid, it posts a
 * CacheFetchTask and hands it a ConnectionCheckTask built around this loader. Otherwise it stores
 * an event object for the key and schedules CacheStoreTask2 after the registry delay, which sends
 * the pending batch.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public final class CacheLoadTask extends Task2 {
    public final AdQualitySdkController cache;
    public final String adKey;
    public final Context context;
    public final String adUnitId;
    public final List requestParams;
    public final LinkedHashMap cachedObjects;
    public final CloseCheckTask callback;

    public CacheLoadTask(AdQualitySdkController cache, String adKey, Context context, String adUnitId, List requestParams, LinkedHashMap cachedObjects, CloseCheckTask callback) {
        this.cache = cache;
        this.adKey = adKey;
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestParams = requestParams;
        this.cachedObjects = cachedObjects;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        String adKey = this.adKey;
        AdQualitySdkController controller = this.cache;
        String sdkKey = controller.sdkKey;
        CacheEntry accountCacheEntry = (CacheEntry) AdSettingRegistry.getInstance().getCacheEntries().get(adKey);
        // Both a missing entry and an entry that fails isValid take the fetch path, and the method
        // returns without recording an event.
        if (accountCacheEntry == null || !accountCacheEntry.isValid(sdkKey)) {
            ConnectionCheckTask connectionCheckTask = new ConnectionCheckTask(this);
            FrameDispatch.post(new CacheFetchTask(this.cache, this.adKey, this.context, this.adUnitId, this.requestParams, connectionCheckTask));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The object passed to reportEvent is the same instance that is stored under adKey below.
        controller.reportEvent(adKey, jsonObject);
        HashMap eventData;
        synchronized (controller) {
            // Only the read of the map reference happens under the controller's lock; the put that
            // follows runs after the lock is released.
            eventData = controller.eventData;
        }
        eventData.put(adKey, jsonObject);
        FrameDispatch.postDelayed(new CacheStoreTask2(this), AdSettingRegistry.getInstance().getDelay());
    }
}
