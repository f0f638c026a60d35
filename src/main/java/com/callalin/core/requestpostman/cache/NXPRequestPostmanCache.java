/*
 * Offers a static caching layer in front of any NXPRequestPostmanInterface, but only for requests
 * that implement NXPCachePolicyInterface. Each such request decides which responses are kept
 * (shouldSaveCache) and for how many seconds (getCacheExpiryDate). Other requests go straight to
 * the given postman. Results live in a static map keyed by service id, URL and optional suffix.
 * This map is separate from the map used by the Bolt-specific cache.
 */
package com.callalin.core.requestpostman.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.cache.interfaces.NXPCachePolicyInterface;
import com.callalin.core.requestpostman.cache.interfaces.NXPRequestPostmanInterface;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NXPRequestPostmanCache {
    private static final String REQUEST_POSTMAN_CACHE_RESULT_KEY = "RequestPostmanCacheResultKey";
    private static final String REQUEST_POSTMAN_CACHE_EXPIRY_DATE_KEY = "RequestPostmanCacheExpiryDateKey";
    /**
     * Maps each cache key to an entry holding the result and its expiry in epoch milliseconds. It
     * stays null until the first store.
     */
    private static HashMap<String, HashMap<String, Object>> cachedInfoMap;

    /**
     * Has the same miss rules as the Bolt cache: an absent map, missing entry, non-Long expiry,
     * expired time or non-result value all return null.
     */
    @Nullable private static NXToyResult getCachedResult(NXToyRequest request, String suffix) {
        if (cachedInfoMap == null || cachedInfoMap.isEmpty()) {
            return null;
        }

        String cacheKey = makeCacheKey(request, suffix);
        HashMap<String, Object> cacheInfo = cachedInfoMap.get(cacheKey);
        if (cacheInfo == null) {
            return null;
        }

        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
        Object expiryDate = cacheInfo.get(REQUEST_POSTMAN_CACHE_EXPIRY_DATE_KEY);
        if (!(expiryDate instanceof Long)) {
            return null;
        }

        long expiryMs = (long) expiryDate;
        Date date = new Date(expiryMs);
        // The check is strict, so an expiry equal to the current time still counts as valid.
        if (expiryMs < System.currentTimeMillis()) {
            return null;
        }

        // Logged on every cache hit, before the stored value's type is checked.
        ToyLog.it(NXToyIntegrationTestCode.CachedResult, "Response cache expiryDate " + dateTimeInstance.format(date)
                + ", country " + NXToyCommonPreferenceController.getInstance().getCountry());

        Object cachedResultObj = cacheInfo.get(REQUEST_POSTMAN_CACHE_RESULT_KEY);
        if (!(cachedResultObj instanceof NXToyResult)) {
            return null;
        }
        return (NXToyResult) cachedResultObj;
    }

    /**
     * The key format is the same as the Bolt cache's. Because the maps are separate, equal keys
     * there and here do not collide.
     */
    private static String makeCacheKey(@NonNull NXToyRequest request, @Nullable String suffix) {
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        String httpURLString = request.getHttpURL();

        if (NXStringUtil.isNullOrEmpty(suffix)) {
            return serviceId + "_" + httpURLString;
        }
        return serviceId + "_" + httpURLString + "_" + suffix;
    }

    /**
     * Forwards an empty suffix, which gives the same key as having no suffix.
     */
    public static void postRequest(NXToyRequest request, @NonNull NXPRequestPostmanInterface requestPostman, @NonNull NXToyRequestListener listener) {
        postRequest(request, "", requestPostman, listener);
    }

    /**
     * The cast below depends on the policy check at the top of this method, which returns without
     * storing for other requests. As an example, getCacheExpiryDate returning 30 gives an expiry
     * of now plus 30000 ms.
     */
    private static void setResultForCache(@NonNull NXToyRequest request, @NonNull NXToyResult result, @Nullable String suffix) {
        if (!(request instanceof NXPCachePolicyInterface)) {
            return;
        }

        if (cachedInfoMap == null) {
            cachedInfoMap = new HashMap<>();
        }

        String cacheKey = makeCacheKey(request, suffix);
        HashMap<String, Object> cacheInfo = new HashMap<>();
        cacheInfo.put(REQUEST_POSTMAN_CACHE_RESULT_KEY, result);

        long expireMs = System.currentTimeMillis();
        cacheInfo.put(REQUEST_POSTMAN_CACHE_EXPIRY_DATE_KEY, expireMs + (((NXPCachePolicyInterface) request).getCacheExpiryDate() * 1000L));
        cachedInfoMap.put(cacheKey, cacheInfo);
    }

    /**
     * Requests without a cache policy bypass the cache entirely: nothing is read and nothing is
     * stored.
     */
    public static void postRequest(NXToyRequest request, @NonNull String suffix, @NonNull NXPRequestPostmanInterface requestPostman, @NonNull NXToyRequestListener listener) {
        if (!(request instanceof NXPCachePolicyInterface)) {
            requestPostman.postRequest(request, listener);
            return;
        }

        NXToyResult result = getCachedResult(request, suffix);
        if (result != null) {
            // On a hit, the listener is called synchronously and the postman is never used.
            listener.onComplete(result);
            return;
        }

        // The response is stored before the listener is called, so calls made from onComplete can
        // already hit the cache.
        requestPostman.postRequest(request, (NXToyResult response) -> {
            if (((NXPCachePolicyInterface) request).shouldSaveCache(response)) {
                setResultForCache(request, response, suffix);
            }
            listener.onComplete(response);
        });
    }
}
