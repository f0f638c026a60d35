package com.callalin.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationManager;

import java.util.Locale;
import java.util.UUID;

/**
 * The Toy SDK's common preferences: device and app identifiers the requests send, the user's
 * locale and country, and the SDK's own flags, in the "NXToyCommonPreference" shared preferences.
 */
public class NXToyCommonPreferenceController {
    public static final String PREFERENCE_NAME = "NXToyCommonPreference";

    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID2 = "uuid2";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_INITIAL_COUNTRY = "initialCountry";
    private static final String KEY_ADVERTISING_ID = "advertisingId";
    private static final String KEY_MCC = "mcc";
    private static final String KEY_MNC = "mnc";
    private static final String KEY_CARRIER_NAME = "carrierName";
    private static final String KEY_USER_AGENT = "userAgent";
    private static final String KEY_TERMS_API_VER = "termsApiVer";
    private static final String KEY_POLICY_API_VER = "policyApiVer";
    private static final String KEY_LAST_LOGIN_TYPE = "lastLoginType";
    private static final String KEY_CACHED_RESPONSE_PREFIX = "cachedResponse_";
    private static final String KEY_CACHED_SESSION_MESSAGE = "cachedSessionMessage";
    private static final String KEY_CACHE_ENTER_TOY_RESULT = "cacheEnterToyResultJsonString";

    private static volatile NXToyCommonPreferenceController instance;

    @Nullable
    private SharedPreferences preference;
    @Nullable
    private Context preferenceContext;

    public static NXToyCommonPreferenceController getInstance() {
        if (instance == null) {
            synchronized (NXToyCommonPreferenceController.class) {
                if (instance == null) {
                    instance = new NXToyCommonPreferenceController();
                }
            }
        }
        return instance;
    }

    /**
     * The shared preferences of the application context; null before the application is known.
     */
    @Nullable
    public synchronized SharedPreferences getPreference() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        // Opened again when the application changes, so the preferences always belong to it.
        if (context != null && (preference == null || context != preferenceContext)) {
            preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            preferenceContext = context;
        }
        return preference;
    }

    private String getString(String key, String defaultValue) {
        SharedPreferences pref = getPreference();
        return pref == null ? defaultValue : pref.getString(key, defaultValue);
    }

    private void putString(String key, @Nullable String value) {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().putString(key, value).apply();
        }
    }

    private int getInt(String key, int defaultValue) {
        SharedPreferences pref = getPreference();
        return pref == null ? defaultValue : pref.getInt(key, defaultValue);
    }

    private void putInt(String key, int value) {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().putInt(key, value).apply();
        }
    }

    /**
     * A random id made once and kept for the install.
     */
    public String getUUID() {
        return getOrCreateId(KEY_UUID);
    }

    public String getUUID2() {
        return getOrCreateId(KEY_UUID2);
    }

    private synchronized String getOrCreateId(String key) {
        String id = getString(key, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(key, id);
        }
        return id;
    }

    /**
     * The SDK locale the user chose, else the device's (e.g. "ko_KR").
     */
    public String getLocale() {
        return getString(KEY_LOCALE, Locale.getDefault().toString());
    }

    public void setLocale(String locale) {
        putString(KEY_LOCALE, locale);
    }

    public String getCountry() {
        return getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    public void setCountry(String country) {
        putString(KEY_COUNTRY, country);
    }

    public String getInitialCountry() {
        return getString(KEY_INITIAL_COUNTRY, "");
    }

    public void setInitialCountry(String initialCountry) {
        putString(KEY_INITIAL_COUNTRY, initialCountry);
    }

    /**
     * "A" for Android.
     */
    public String getOs() {
        return "A";
    }

    public String getAppId() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersionCode() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getAdvertisingId() {
        return getString(KEY_ADVERTISING_ID, "");
    }

    public void setAdvertisingId(String advertisingId) {
        putString(KEY_ADVERTISING_ID, advertisingId);
    }

    public String getMCC() {
        return getString(KEY_MCC, "");
    }

    public void setMCC(String mcc) {
        putString(KEY_MCC, mcc);
    }

    public String getMNC() {
        return getString(KEY_MNC, "");
    }

    public void setMNC(String mnc) {
        putString(KEY_MNC, mnc);
    }

    public String getCarrierName() {
        return getString(KEY_CARRIER_NAME, "");
    }

    public String getUserAgent() {
        return getString(KEY_USER_AGENT, "");
    }

    public int getTermsApiVer() {
        return getInt(KEY_TERMS_API_VER, 0);
    }

    public void setTermsApiVer(int termsApiVer) {
        putInt(KEY_TERMS_API_VER, termsApiVer);
    }

    public int getPolicyApiVer() {
        return getInt(KEY_POLICY_API_VER, 0);
    }

    public void setPolicyApiVer(int policyApiVer) {
        putInt(KEY_POLICY_API_VER, policyApiVer);
    }

    public int getLastLoginType() {
        return getInt(KEY_LAST_LOGIN_TYPE, -1);
    }

    public void setLastLoginType(int loginType) {
        putInt(KEY_LAST_LOGIN_TYPE, loginType);
    }

    public String getCachedResponse(String key) {
        return getString(KEY_CACHED_RESPONSE_PREFIX + key, "");
    }

    public void setCachedResponse(String key, String response) {
        putString(KEY_CACHED_RESPONSE_PREFIX + key, response);
    }

    public void removeCacheResponse(String key) {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().remove(KEY_CACHED_RESPONSE_PREFIX + key).apply();
        }
    }

    public String getCachedSessionMessage() {
        return getString(KEY_CACHED_SESSION_MESSAGE, "");
    }

    public void cachingSessionMessage(String message) {
        putString(KEY_CACHED_SESSION_MESSAGE, message);
    }

    public String getCacheEnterToyResultJsonString() {
        return getString(KEY_CACHE_ENTER_TOY_RESULT, "");
    }

    public void setCacheEnterToyResultJsonString(String json) {
        putString(KEY_CACHE_ENTER_TOY_RESULT, json);
    }

    public void removeCacheEnterToyResultJsonString() {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().remove(KEY_CACHE_ENTER_TOY_RESULT).apply();
        }
    }
}
