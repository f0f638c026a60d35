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

    public CacheLoadTask(AdQualitySdkController vuidCache, String str, Context context2, String str2, List list, LinkedHashMap linkedHashMap, CloseCheckTask greyListManager$GreyListUpdateCallback) {
        this.cache = vuidCache;
        this.adKey = str;
        this.context = context2;
        this.adUnitId = str2;
        this.requestParams = list;
        this.cachedObjects = linkedHashMap;
        this.callback = greyListManager$GreyListUpdateCallback;
    }

    @Override
    public final void execute() {
        String str = this.adKey;
        AdQualitySdkController vuidCache = this.cache;
        String str2 = vuidCache.sdkKey;
        CacheEntry accountCacheEntry = (CacheEntry) AdSettingRegistry.getInstance().getCacheEntries().get(str);
        if (accountCacheEntry == null || !accountCacheEntry.isValid(str2)) {
            Context context2 = this.context;
            String str3 = this.adUnitId;
            String str4 = this.adKey;
            List list = this.requestParams;
            ConnectionCheckTask connectionCheckTask = new ConnectionCheckTask(this);
            FrameDispatch.post(new CacheFetchTask(this.cache, str4, context2, str3, list, connectionCheckTask));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        vuidCache.reportEvent(str, jsonObject);
        HashMap eventData;
        synchronized (vuidCache) {
            eventData = vuidCache.eventData;
        }
        eventData.put(str, jsonObject);
        FrameDispatch.postDelayed(new CacheStoreTask2(this), AdSettingRegistry.getInstance().getDelay());
    }
}
