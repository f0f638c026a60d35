package com.callalin.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
    // The service's settings that enterToy answers with, and the SDK's per-user and per-install
    // flags.

    private static final String KEY_SERVICE_TITLE = "serviceTitle";
    private static final String KEY_SERVICE_CLIENT_ID = "serviceClientId";
    private static final String KEY_LOGIN_UI_TYPE = "loginUIType";
    private static final String KEY_NXK_ATL = "nxkATL";
    private static final String KEY_USE_MEMBERSHIPS = "useMemberships";
    private static final String KEY_NK_MEMBER_ACCESS_CODE = "nkMemberAccessCode";
    private static final String KEY_USER_ARENA_REGION = "userArenaRegion";
    private static final String KEY_INIT_COUNTRY_FLAG = "initCountryFlag";
    private static final String KEY_ENDING_BANNER = "endingBanner";
    private static final String KEY_NOT_SHOW_DATE_BANNER_PREFIX = "notShowDateForBanner_";
    private static final String KEY_NOT_SHOW_EXPIRE_BANNER_PREFIX = "notShowExpireTimeForBanner_";
    private static final String KEY_PHONE_NUMBER_FLAG_PREFIX = "phoneNumberFlag_";
    private static final String KEY_INITIALIZED_HAS_PHONE_NUMBER_FLAG = "isInitializedHasPhoneNumberFlag";
    private static final String KEY_KAKAO_OPTIONS = "kakaoOptions";
    private static final String KEY_DEFAULT_LOGIN_TYPE_LIST = "defaultLoginTypeList";
    private static final String KEY_EVENT_BUILDER_DO_NOT_SHOW_TODAY = "eventBuilderDoNotShowToday";
    private static final String KEY_USER_INTERFACE_STYLE = "userInterfaceStyle";
    private static final String KEY_USER_INTERFACE_STYLE_CHANGED_BY_API = "userInterfaceStyleChangedByAPI";
    private static final String KEY_REQUESTED_PERMISSION_PREFIX = "requestedPermission_";
    private static final String KEY_EXACT_ALARM_CHECKED = "exactAlarmChecked";
    private static final String KEY_USE_TPA = "useTPA";
    private static final String KEY_USE_GB_NPSN = "useGbNpsn";
    private static final String KEY_USE_GB_KRPC = "useGbKrpc";
    private static final String KEY_USE_GB_ARENA = "useGbArena";
    private static final String KEY_USE_GB_JPPC = "useGbJppc";
    private static final String KEY_USE_MINTROCKET = "useMintrocket";
    private static final String KEY_USE_GAMANIA = "useGamania";
    private static final String KEY_USE_BAN_DIALOG = "useBanDialog";
    private static final String KEY_USE_ARENA_CS_BY_REGION = "useArenaCSByRegion";
    private static final String KEY_USE_PLAY_NOW = "usePlayNow";

    private boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences pref = getPreference();
        return pref == null ? defaultValue : pref.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().putBoolean(key, value).apply();
        }
    }

    private void removeKeysStartingWith(String prefix) {
        SharedPreferences pref = getPreference();
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        for (String key : pref.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void setServiceTitle(String title) {
        putString(KEY_SERVICE_TITLE, title);
    }

    public String getServiceClientId() {
        return getString(KEY_SERVICE_CLIENT_ID, "");
    }

    public void setServiceClientId(String clientId) {
        putString(KEY_SERVICE_CLIENT_ID, clientId);
    }

    public void setLoginUIType(int loginUIType) {
        putInt(KEY_LOGIN_UI_TYPE, loginUIType);
    }

    public void setNxkATL(int nxkATL) {
        putInt(KEY_NXK_ATL, nxkATL);
    }

    public int getNxkATL() {
        return getInt(KEY_NXK_ATL, 0);
    }

    public void setUseMemberships(String useMembershipsJson) {
        putString(KEY_USE_MEMBERSHIPS, useMembershipsJson);
    }

    /** The login types the service offers, as enterToy sent them (a JSON array); "" before. */
    public String getUseMemberships() {
        return getString(KEY_USE_MEMBERSHIPS, "");
    }

    public String getNkMemberAccessCode() {
        return getString(KEY_NK_MEMBER_ACCESS_CODE, "");
    }

    public void setNkMemberAccessCode(String accessCode) {
        putString(KEY_NK_MEMBER_ACCESS_CODE, accessCode);
    }

    public int getUserArenaRegion() {
        return getInt(KEY_USER_ARENA_REGION, 0);
    }

    public void setUserArenaRegion(int userArenaRegion) {
        putInt(KEY_USER_ARENA_REGION, userArenaRegion);
    }

    /**
     * The last country enterToy answered with; "" until the first one.
     */
    public String getInitCountryFlag() {
        return getString(KEY_INIT_COUNTRY_FLAG, "");
    }

    public void setInitCountryFlag(String country) {
        putString(KEY_INIT_COUNTRY_FLAG, country);
    }

    public String getEndingBanner() {
        return getString(KEY_ENDING_BANNER, "");
    }

    public void setEndingBanner(String endingBannerJson) {
        putString(KEY_ENDING_BANNER, endingBannerJson);
    }

    public String getNotShowDateForBanner(int bannerSn) {
        return getString(KEY_NOT_SHOW_DATE_BANNER_PREFIX + bannerSn, "");
    }

    public void setNotShowDateForBanner(int bannerSn, String date) {
        putString(KEY_NOT_SHOW_DATE_BANNER_PREFIX + bannerSn, date);
    }

    public long getNotShowExpireTimeForBanner(int bannerSn) {
        SharedPreferences pref = getPreference();
        return pref == null ? 0L : pref.getLong(KEY_NOT_SHOW_EXPIRE_BANNER_PREFIX + bannerSn, 0L);
    }

    public void setNotShowExpireTimeForBanner(int bannerSn, long expireTimeMillis) {
        SharedPreferences pref = getPreference();
        if (pref != null) {
            pref.edit().putLong(KEY_NOT_SHOW_EXPIRE_BANNER_PREFIX + bannerSn, expireTimeMillis).apply();
        }
    }

    /**
     * Whether the user (by guid) has a phone number on file, as the terms answer told.
     */
    public void setPhoneNumberFlag(String guid, boolean hasPhoneNumber) {
        putBoolean(KEY_PHONE_NUMBER_FLAG_PREFIX + guid, hasPhoneNumber);
    }

    /**
     * Forgets the phone-number flag of every user.
     */
    public void removePhoneNumberFlag() {
        removeKeysStartingWith(KEY_PHONE_NUMBER_FLAG_PREFIX);
    }

    public boolean getIsInitializedHasPhoneNumberFlag() {
        return getBoolean(KEY_INITIALIZED_HAS_PHONE_NUMBER_FLAG, false);
    }

    public void setIsInitializedHasPhoneNumberFlag() {
        putBoolean(KEY_INITIALIZED_HAS_PHONE_NUMBER_FLAG, true);
    }

    public String getKakaoOptions() {
        return getString(KEY_KAKAO_OPTIONS, "");
    }

    public void setKakaoOptions(String optionsJson) {
        putString(KEY_KAKAO_OPTIONS, optionsJson);
    }

    /**
     * The login types stored as a JSON array of numbers; empty when none or unreadable.
     */
    public List<Integer> getDefaultLoginTypeList() {
        List<Integer> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getString(KEY_DEFAULT_LOGIN_TYPE_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    /**
     * The placements hidden for today, slug to date; an empty object when none or unreadable.
     */
    public JSONObject getEventBuilderDoNotShowToday() {
        try {
            return new JSONObject(getString(KEY_EVENT_BUILDER_DO_NOT_SHOW_TODAY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void setEventBuilderDoNotShowToday(String json) {
        putString(KEY_EVENT_BUILDER_DO_NOT_SHOW_TODAY, json);
    }

    /**
     * 0 system, 1 light, 2 dark; system until set.
     */
    public int getUserInterfaceStyle() {
        return getInt(KEY_USER_INTERFACE_STYLE, 0);
    }

    public void setUserInterfaceStyle(int style) {
        putInt(KEY_USER_INTERFACE_STYLE, style);
    }

    public boolean isUserInterfaceStyleChangedByAPI() {
        return getBoolean(KEY_USER_INTERFACE_STYLE_CHANGED_BY_API, false);
    }

    public void setUserInterfaceStyleChangedByAPI(boolean changedByAPI) {
        putBoolean(KEY_USER_INTERFACE_STYLE_CHANGED_BY_API, changedByAPI);
    }

    /**
     * Remembers that these permissions have been asked for once.
     */
    public void saveRequestedPermissions(String[] permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            putBoolean(KEY_REQUESTED_PERMISSION_PREFIX + permission, true);
        }
    }

    public boolean isFirstTimeAskingPermission(String permission) {
        return !getBoolean(KEY_REQUESTED_PERMISSION_PREFIX + permission, false);
    }

    public boolean getExactAlarmChecked() {
        return getBoolean(KEY_EXACT_ALARM_CHECKED, false);
    }

    public void setExactAlarmChecked(boolean checked) {
        putBoolean(KEY_EXACT_ALARM_CHECKED, checked);
    }

    public void setUseTPA(boolean use) {
        putBoolean(KEY_USE_TPA, use);
    }

    public void setUseGbNpsn(boolean use) {
        putBoolean(KEY_USE_GB_NPSN, use);
    }

    public void setUseGbKrpc(boolean use) {
        putBoolean(KEY_USE_GB_KRPC, use);
    }

    public boolean getUseGbKrpc() {
        return getBoolean(KEY_USE_GB_KRPC, false);
    }

    public void setUseGbArena(boolean use) {
        putBoolean(KEY_USE_GB_ARENA, use);
    }

    /**
     * True when the service uses the global Arena account (useGbArena of enterToy).
     */
    public boolean isAvailableGbArenaEnvironment() {
        return getBoolean(KEY_USE_GB_ARENA, false);
    }

    public void setUseGbJppc(boolean use) {
        putBoolean(KEY_USE_GB_JPPC, use);
    }

    public void setUseMintrocket(boolean use) {
        putBoolean(KEY_USE_MINTROCKET, use);
    }

    public void setUseGamania(boolean use) {
        putBoolean(KEY_USE_GAMANIA, use);
    }

    /**
     * Whether the SDK shows its own ban dialog; on until enterToy says otherwise.
     */
    public boolean useBanDialog() {
        return getBoolean(KEY_USE_BAN_DIALOG, true);
    }

    public void setUseBanDialog(boolean use) {
        putBoolean(KEY_USE_BAN_DIALOG, use);
    }

    public void setUseArenaCSByRegion(boolean use) {
        putBoolean(KEY_USE_ARENA_CS_BY_REGION, use);
    }

    public void setUsePlayNow(boolean use) {
        putBoolean(KEY_USE_PLAY_NOW, use);
    }
}
