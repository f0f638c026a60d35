/*
 * Sends Bolt requests through the inherited postman and remembers responses whose error code is
 * -30 (server busy) or -9 (maintenance). Each remembered response is kept for 60 seconds in a
 * static map that every caller shares. Its key is built from the service id, the request's HTTP
 * URL and an optional suffix. postRequest looks in this map first and answers from it with no
 * network call while the entry is still valid. On a miss it posts the request normally, stores a
 * qualifying response, then passes it to the listener. Entries are replaced when the same key is
 * stored again and are never removed otherwise.
 */
package com.callalin.core.requestpostman;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NXPBoltRequestPostmanCache extends NXToyRequestPostman {
    /**
     * Keys inside each per-request entry map: one holds the expiry time in epoch milliseconds as a
     * Long, the other holds the NXToyResult.
     */
    private static final String AUTH_RESULT_CACHE_REQUEST_EXPIRY_DATE_KEY = "NXPAuthResultCacheRequestExpiryDateKey";
    private static final String AUTH_RESULT_CACHE_RESULT_KEY = "NXPAuthResultCacheResultKey";
    /**
     * The two response error codes that shouldSaveCache accepts for caching.
     */
    private static final int AUTH_RESULT_CACHE_MAINTENANCE_CODE = -9;
    private static final int AUTH_RESULT_CACHE_SERVER_TOO_BUSY_CODE = -30;
    /**
     * Maps each cache key to its entry map. It stays null until the first store, and the lookup
     * treats null and empty the same.
     */
    private static HashMap<String, HashMap<String, Object>> cachedInfoMap;
    /**
     * Lifetime in seconds given to every stored entry by postRequest.
     */
    private static final int AUTH_RESULT_CACHE_EXPIRES_AFTER_SECONDS_DEFAULT = 60;

    /**
     * Returns the instance that the Singleton holder creates when that class is first initialized.
     */
    public static NXPBoltRequestPostmanCache getInstance() {
        return Singleton.instance;
    }

    /**
     * Produces "S_U" with no suffix and "S_U_x" with suffix "x", where S is the service id and U
     * the request URL. A null suffix and an empty suffix give the same key.
     */
    private String makeCacheKey(@NonNull NXToyBoltRequest request, @Nullable String suffix) {
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        String httpURLString = request.getHttpURL();

        if (NXStringUtil.isNullOrEmpty(suffix)) {
            return serviceId + "_" + httpURLString;
        }
        return serviceId + "_" + httpURLString + "_" + suffix;
    }


    /**
     * Returns null for an absent map, an empty map, a missing key, a non-Long expiry, an expired
     * entry or a value that is not an NXToyResult. Otherwise it returns the stored result.
     */
    @Nullable private NXToyResult getCachedResult(NXToyBoltRequest request, String suffix) {
        if (cachedInfoMap == null || cachedInfoMap.isEmpty()) {
            return null;
        }

        String cacheKey = makeCacheKey(request, suffix);
        HashMap<String, Object> cacheInfo = cachedInfoMap.get(cacheKey);
        if (cacheInfo == null) {
            return null;
        }

        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
        Object expiryDate = cacheInfo.get(AUTH_RESULT_CACHE_REQUEST_EXPIRY_DATE_KEY);
        if (!(expiryDate instanceof Long)) {
            return null;
        }

        long expiryMs = (long) expiryDate;
        Date date = new Date(expiryMs);
        // Uses a strict comparison, so an entry whose expiry equals the current time is still
        // served.
        if (expiryMs < System.currentTimeMillis()) {
            return null;
        }

        //maintenance인 경우만 로그 출력, 넓은 범위 조건 두번 체크로 전체 request에 사용되도록 함.
        if (cacheKey.contains("entertoy.nx") || cacheKey.contains("checkMaintenance")) {
            // This only logs. A valid entry is returned for any key whether or not it matches
            // these substrings.
            ToyLog.it(NXToyIntegrationTestCode.Maintenance, "Maintenance. Response cache expiryDate " + dateTimeInstance.format(date)
                    + ", country " + NXToyCommonPreferenceController.getInstance().getCountry());
        }

        Object cachedResultObj = cacheInfo.get(AUTH_RESULT_CACHE_RESULT_KEY);
        if (!(cachedResultObj instanceof NXToyResult)) {
            return null;
        }
        return (NXToyResult) cachedResultObj;
    }

    /**
     * Builds a fresh entry that replaces any earlier one for the same key. With cachedTime 60, the
     * expiry is now plus 60000 ms, and the 1000L factor makes the product a long.
     */
    private void setResultForCache(@NonNull NXToyBoltRequest request, @NonNull NXToyResult result, @Nullable String suffix, int cachedTime) {

        if (cachedInfoMap == null) {
            cachedInfoMap = new HashMap<>();
        }

        String cacheKey = makeCacheKey(request, suffix);
        HashMap<String, Object> cacheInfo = new HashMap<>();
        cacheInfo.put(AUTH_RESULT_CACHE_RESULT_KEY, result);

        long expireMs = System.currentTimeMillis();
        cacheInfo.put(AUTH_RESULT_CACHE_REQUEST_EXPIRY_DATE_KEY, expireMs + (cachedTime * 1000L));
        cachedInfoMap.put(cacheKey, cacheInfo);
    }

    /**
     * Success and all other error codes are never stored, so only busy and maintenance answers
     * short-circuit later calls.
     */
    private boolean shouldSaveCache(NXToyResult result) {
        int code = result.errorCode;
        return code == AUTH_RESULT_CACHE_SERVER_TOO_BUSY_CODE || code == AUTH_RESULT_CACHE_MAINTENANCE_CODE;
    }

    /**
     * The empty suffix yields the same key as calling with no suffix at all.
     */
    public void postRequest(NXToyBoltRequest request, NXToyRequestListener listener) {
        postRequest(request, "", listener);
    }

    /**
     * On a hit, the listener runs synchronously on the caller's thread and nothing is sent. A null
     * listener is tolerated on both paths.
     */
    public void postRequest(NXToyBoltRequest request, String suffix, NXToyRequestListener listener) {
        NXToyResult result = getCachedResult(request, suffix);
        if (result != null) {
            if (listener != null)
                listener.onComplete(result);
            return;
        }

        super.postRequest(request, (NXToyResult response) -> {
            // The response is stored before the listener is notified, so a request posted from
            // inside onComplete already sees the cached entry.
            if (shouldSaveCache(response)) {
                setResultForCache(request, response, suffix, AUTH_RESULT_CACHE_EXPIRES_AFTER_SECONDS_DEFAULT);
            }
            if (listener != null) {
                listener.onComplete(response);
            }
        });
    }



    /**
     * Holder class whose static field is created when the holder class is initialized. The field
     * is public and not final, so it can be reassigned.
     */
    public static class Singleton {
        private Singleton() {}
        public static NXPBoltRequestPostmanCache instance = new NXPBoltRequestPostmanCache();
    }
}
