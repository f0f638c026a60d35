/*
 * Static helpers that collect device facts as plain values or JSONObjects: available memory in
 * MiB, a Wi-Fi connection snapshot and the screen size. The Wi-Fi snapshot is cached in volatile
 * static fields. Its maximum age comes from the AppState settings JSON under maxAgeKey. The screen
 * size lives in one shared JSONObject. refreshScreenSize fills it through storeScreenSize, and
 * getScreenSize hands out that same object.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {

    public static final String logTag = StringFog.decrypt("", "");
    public static final String settingKey01 = StringFog.decrypt("", "");
    public static final String settingKey02 = StringFog.decrypt("", "");
    public static final String settingKey03 = StringFog.decrypt("", "");
    public static final String settingKey04 = StringFog.decrypt("", "");
    public static final String settingKey05 = StringFog.decrypt("", "");
    public static final String settingKey06 = StringFog.decrypt("", "");
    public static final String widthKey = StringFog.decrypt("", "");
    public static final String heightKey = StringFog.decrypt("", "");
    public static final String settingKey07 = StringFog.decrypt("", "");
    public static final String supplicantStateKey = StringFog.decrypt("", "");
    public static final String rssiKey = StringFog.decrypt("", "");
    public static final String linkSpeedKey = StringFog.decrypt("", "");
    public static final String timestampKey = StringFog.decrypt("", "");
    public static final String settingKey08 = StringFog.decrypt("", "");
    public static final String settingKey09 = StringFog.decrypt("", "");
    public static final String settingKey10 = StringFog.decrypt("", "");
    public static final String settingKey11 = StringFog.decrypt("", "");
    public static final String settingKey12 = StringFog.decrypt("", "");
    public static final String settingKey13 = StringFog.decrypt("", "");
    public static final String settingKey14 = StringFog.decrypt("", "");
    public static final String settingKey15 = StringFog.decrypt("", "");
    public static final String settingKey16 = StringFog.decrypt("", "");
    public static final String settingKey17 = StringFog.decrypt("", "");
    public static final String settingKey18 = StringFog.decrypt("", "");
    public static final String settingKey19 = StringFog.decrypt("", "");

    /**
     * Holds -1 for both width and height until a positive size is stored. It is created lazily by
     * getScreenSize.
     */
    public static JSONObject screenSizeCache = null;

    /**
     * Returns ActivityManager.MemoryInfo.availMem in whole MiB, truncated toward zero. For
     * example, 3221225472 bytes / 1048576 gives 3072. It returns 0 when any throwable occurs,
     * including a null service from getSystemService, so 0 cannot be told apart from a real
     * reading of 0.
     */
    public static int getAvailableMemoryMb(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringFog.decrypt("", ""));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // bytes to MiB
            return (int) (memoryInfo.availMem / 1048576L);
        } catch (Throwable throwable) {
            Logger.logMessage(logTag, StringFog.decrypt("", "") + throwable.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * The last Wi-Fi snapshot and the SystemClock.elapsedRealtime value at which it was taken.
     * Both are volatile so that readers on other threads see the latest writes.
     */
    public static volatile JSONObject cachedWifiJson;
    public static volatile long lastWifiQueryMillis;
    public static JSONObject deviceJson;

    /**
     * The max age is read under the settings object's lock and clamped to at least 0. A missing
     * settings JSON or key gives 0, and then the cache is never used because elapsed time is never
     * negative. For example, with an age of 5000 ms and a query at 10000, a call at 14000 returns
     * the cached snapshot while a call at 15000 queries again.
     */
    public static JSONObject getWifiInfo(Context context) throws JSONException {
        // Reuse the cached snapshot while it is younger than the configured max age
        if (cachedWifiJson != null) {
            SettingsStore described = AppState.getInstance();
            JSONObject source;
            synchronized (described) {
                source = described.json;
            }
            int ttl = source == null ? 0 : Math.max(0, source.optInt(described.maxAgeKey, 0));
            if (SystemClock.elapsedRealtime() - lastWifiQueryMillis < ttl) {
                return JsonUtils.parse(cachedWifiJson, false);
            }
        }
        // The WifiManager lookup and getConnectionInfo are outside any try, so their failures
        // propagate to the caller. A null WifiInfo still yields a JSON object holding only the
        // timestamp.
        WifiManager wifiService = (WifiManager) context.getSystemService(StringFog.decrypt("", ""));
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        JSONObject result = new JSONObject();
        // The stored timestamp is wall-clock time, while cache expiry uses elapsedRealtime, so
        // wall-clock changes do not affect expiry.
        result.put(timestampKey, System.currentTimeMillis());
        if (wifiInfo != null) {
            result.put(supplicantStateKey, wifiInfo.getSupplicantState());
            // RSSI and link speed are added only when the supplicant state is COMPLETED. In every
            // other state only the state itself is recorded.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                result.put(rssiKey, wifiInfo.getRssi());
                result.put(linkSpeedKey, wifiInfo.getLinkSpeed());
            }
        }
        // These writes are not synchronized, so two concurrent callers may both query Wi-Fi, and
        // the last one to write wins.
        cachedWifiJson = result;
        lastWifiQueryMillis = SystemClock.elapsedRealtime();
        return JsonUtils.parse(cachedWifiJson, false);
    }

    /**
     * On API 30 and above it prefers the current window bounds. If the WindowManager is null, the
     * bounds are null or reading them throws, it falls back to the resource DisplayMetrics. Errors
     * are logged and never rethrown, and a null context is ignored.
     */
    public static synchronized void refreshScreenSize(Context context) {
        if (context == null) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringFog.decrypt("", ""));
            if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    if (bounds != null) {
                        storeScreenSize(bounds.height(), bounds.width());
                        return;
                    }
                } catch (Throwable throwable) {
                    Logger.log(logTag, logTag, StringFog.decrypt("", ""), throwable, null, false);
                }
            }
            DisplayMetrics displayMetrics;
            Resources resources = context.getResources();
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null) {
                storeScreenSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
        } catch (Throwable throwable) {
            Logger.log(logTag, logTag, StringFog.decrypt("", ""), throwable, null, false);
        }
    }

    /**
     * Always returns the same shared object once it exists, so callers see later updates made by
     * storeScreenSize.
     */
    public static synchronized JSONObject getScreenSize() {
        if (screenSizeCache == null) {
            screenSizeCache = new JSONObject();
            try {
                screenSizeCache.put(widthKey, -1);
                screenSizeCache.put(heightKey, -1);
            } catch (JSONException e) {
            }
        }
        return screenSizeCache;
    }

    /**
     * The parameter order is height then width. A non-positive value in either one, such as a
     * height of 0 before layout, leaves the previously stored size unchanged.
     */
    public static void storeScreenSize(int height, int width) {
        try {
            if (height <= 0 || width <= 0) {
                return;
            }
            JSONObject screenSize = getScreenSize();
            screenSize.put(widthKey, width);
            screenSize.put(heightKey, height);
        } catch (Throwable throwable) {
            Logger.log(logTag, logTag, StringFog.decrypt("", ""), throwable, null, false);
        }
    }
}
