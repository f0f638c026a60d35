package com.callalin.nxplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide wrapper over the "nexonPlay.NXP_PREF" preference file. Setters commit synchronously
 * on the calling thread. Getters default to "" for strings and -1 for counts and balances, meaning
 * not yet known.
 */
public final class NXPPrefCtl {
    public static NXPPrefCtl instance = null;
    public final Context context;
    public SharedPreferences pref = null;
    public SharedPreferences.Editor editor = null;

    public NXPPrefCtl(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, so the singleton never holds an Activity. The context passed
     * on later calls is ignored.
     */
    public static NXPPrefCtl getInstance(Context context) {
        if (instance == null) {
            synchronized (NXPPrefCtl.class) {
                if (instance == null) {
                    instance = new NXPPrefCtl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The same store under its name ("NXP_PREF", the file nexonPlay.NXP_PREF). */
    public static NXPPrefCtl getInstance(Context context, String name) {
        return getInstance(context);
    }

    public final SharedPreferences getPref() {
        if (pref == null) {
            synchronized (NXPPrefCtl.class) {
                pref = context.getSharedPreferences("nexonPlay.NXP_PREF", Context.MODE_PRIVATE);
            }
        }
        return pref;
    }

    /**
     * One Editor is shared by all setters. A put left uncommitted by one caller is therefore
     * written by the next commit from any other caller. Commit results are ignored.
     */
    public final SharedPreferences.Editor getEditor() {
        if (editor == null) {
            synchronized (NXPPrefCtl.class) {
                editor = getPref().edit();
            }
        }
        return editor;
    }

    /** Whether notifications are received ("AlramStatus", on by default; the alarm settings toggle it). */
    public final boolean getAlramStatus() {
        return getPref().getBoolean("AlramStatus", true);
    }

    /** Stores a string under the caller's key (the common key of the web view's request). */
    public final void setStringSet(final String key, final String value) {
        getEditor().putString(key, value).commit();
    }

    /** The time of the first launch, kept from the first call on. */
    public final void setFirstLauchTimeStamp() {
        if (!getPref().contains("FirstLaunchTimeStamp")) {
            getEditor().putLong("FirstLaunchTimeStamp", System.currentTimeMillis()).commit();
        }
    }

    public final String getGUID() {
        return getPref().getString("guid", "");
    }

    public final void setGUID(final String value) {
        getEditor().putString("guid", value).commit();
    }

    public final String getPlayID() {
        return getPref().getString("playID", "");
    }

    public final void setNexonSN(String nexonSN) {
        getEditor().putString("nexonSN", nexonSN).commit();
    }

    public final String getNexonSN() {
        return getPref().getString("nexonSN", "");
    }

    public final void setNexonComNickName(String nexonComNickName) {
        getEditor().putString("nexonComNickName", nexonComNickName).commit();
    }

    public final String getNexonComNickName() {
        return getPref().getString("nexonComNickName", "");
    }

    public final void setNexonComID(String nexonComID) {
        getEditor().putString("nexonComID", nexonComID).commit();
    }

    public final String getNexonComID() {
        return getPref().getString("nexonComID", "");
    }

    public final void setUserMessage(String userMsg) {
        getEditor().putString("userMessage", userMsg).commit();
    }

    public final void setIsAgreeAdID(boolean isAgree) {
        getEditor().putBoolean("IsAgreeGoogleAdID", isAgree).commit();
    }

    public final String getAdID() {
        return getPref().getString("GoogleAdID", "");
    }

    public final boolean getIsLAT() {
        return getPref().getBoolean("GoogleIsLAT", false);
    }

    public final void setIsSuccessSendGoogleID(boolean isSuccessSend) {
        getEditor().putBoolean("IsSuccessSendGoogleID", isSuccessSend).commit();
    }

    public final void setIsShowMenuPrimeShop(Boolean isOn) {
        getEditor().putBoolean("menuPrimeShop", isOn).commit();
    }

    //PlayLock
    public final void setPlayLockOn(boolean enable) {
        getEditor().putBoolean("PlayLockOn", enable).commit();
    }

    public final void setPlayLockIsRegisteredNexonSN(boolean isRegistered) {
        getEditor().putBoolean("PlayLockIsRegisteredNexonSN", isRegistered).commit();
    }

    // ---- play lock texts kept from its first registration (PlayLockDefaultData marks it done) ----

    public final void setPlayLockAlertLockCond(String value) {
        getEditor().putString("PlayLockAlertLockCond", value).commit();
    }

    public final void setLockNotifyData(String value) {
        getEditor().putString("PlayLockLockNotifyData", value).commit();
    }

    public final void setADNotifyData(String value) {
        getEditor().putString("PlayLockADNotifyData", value).commit();
    }

    public final void setNotifyData(String value) {
        getEditor().putString("PlayLockNotifyData", value).commit();
    }

    public final void setDefaultData(String value) {
        getEditor().putString("PlayLockDefaultData", value).commit();
    }

    public final void setGuide1(String value) {
        getEditor().putString("PlayLockGuide1", value).commit();
    }

    public final void setGuide2(String value) {
        getEditor().putString("PlayLockGuide2", value).commit();
    }

    public final void setGuide3(String value) {
        getEditor().putString("PlayLockGuide3", value).commit();
    }

    public final void setGuide4(String value) {
        getEditor().putString("PlayLockGuide4", value).commit();
    }

    /** The number of wrapped (gift) items in the inventory. */
    public final void setWrapInventoryQuantity(int quantity) {
        getEditor().putInt("WrapInventoryQuantity", quantity).commit();
    }

    public final void setPlayLockIsCanRecommend(boolean isCanRecommend) {
        getEditor().putBoolean("PlayLockIsCanRecommend", isCanRecommend).commit();
    }

    public final void setPlayLockPointBalance(int pointBalance) {
        getEditor().putInt("PlayLockPointBalance", pointBalance).commit();
    }

    public final void setIsNewCharge(boolean isNewCharge) {
        getEditor().putBoolean("PlayLockIsNewCharge", isNewCharge).commit();
    }

    public final void setIsNewInventory(boolean isNewInventory) {
        getEditor().putBoolean("PlayLockIsNewInventory", isNewInventory).commit();
    }

    public final void setPlayLockRequestKey(int requestKey) {
        getEditor().putInt("PlayLockRequesKey", requestKey).commit();
    }

    public final void setNexonInventoryCount(long count) {
        getEditor().putLong("nexonPlayInventoryCount", count).commit();
    }

    public final void setInviteFriendCount(long count) {
        getEditor().putLong("invitefriendCount", count).commit();
    }

    public final long getNexonInventoryCount() {
        // -1 means no count is stored yet, matching the value setInitNexonComAuth writes.
        return getPref().getLong("nexonPlayInventoryCount", -1);
    }

    public final void setNexonCashBalance(long balance) {
        getEditor().putLong("nexonCashBalance", balance).commit();
    }

    public final long getNexonCashBalance() {
        return getPref().getLong("nexonCashBalance", -1);
    }

    public final int getPlayLockPointBalance() {
        return getPref().getInt("PlayLockPointBalance", -1);
    }

    public final boolean getReceiveAdMessage() {
        return getPref().getBoolean("receiveAdMessage", false);
    }

    public final String getCommonKey() {
        return getPref().getString("CommonKey", "");
    }

    public final String getNPToken() {
        return getPref().getString("npToken", "");
    }

    //AT
    public final String getAccessToken() {
        return getPref().getString("ACCESSTOKEN", "");
    }

    /**
     * Parses a JSON array of code strings. Blank entries and entries that Integer.decode rejects
     * are skipped. decode accepts decimal, "0x" or "#" hex, and leading-zero octal, so ["0x1F", "
     * 12 ", "010", ""] gives [31, 12, 8]. Returns null when nothing is stored or the text is not a
     * JSON array, and an empty list when every entry is skipped.
     */
    public final ArrayList<Integer> getNGSXValidationCheckCodes() {
        String ngsxValidationCheckInfo = getPref().getString("ngsxValidationCheckCodes", "");
        ArrayList<Integer> ngsxCodes = new ArrayList<>();

        if (!TextUtils.isEmpty(ngsxValidationCheckInfo)) {
            try {
                JSONArray array = new JSONArray(ngsxValidationCheckInfo);

                for (int index = 0; index < array.length(); index++) {
                    String stringValue = array.optString(index, "").trim();

                    if (TextUtils.isEmpty(stringValue)) {
                        continue;
                    }

                    try {
                        ngsxCodes.add(Integer.decode(stringValue));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return ngsxCodes;
        }
        return null;
    }

    public final int getMemberATLVersion() {
        return getPref().getInt("memberATLVersion", -1);
    }

    public final String getMetaInfoResourceUrl() {
        return getPref().getString("metaInfoResourceUrl", "");
    }

    public final void setFirebasePushToken(String token) {
        getEditor().putString("PushToken", token).commit();
    }

    /**
     * Resets account-linked values: IDs and names become "", counts and balances become the -1
     * sentinel the getters also default to, and the recommend flag becomes true. Each step commits
     * on its own, so a failure partway leaves the reset partly applied.
     */
    public final void setInitNexonComAuth() {
        setNexonComID("");
        setNexonSN("");
        setNexonComNickName("");

        getEditor().putString("nexonComIDIsNewVersion", "N").commit();
        setNexonCashBalance(-1);
        setPlayLockPointBalance(-1);
        setPlayLockIsCanRecommend(true);
        setNexonInventoryCount(-1);
        getEditor().putLong("PlayLockRecommendedPoint", -1).commit();
        setPlayLockIsRegisteredNexonSN(false);
        setInviteFriendCount(-1);

        String tempNexonCashBarcode = "";

        if (TextUtils.isEmpty(tempNexonCashBarcode)) {
            tempNexonCashBarcode = "{}";
        }

        getEditor().putString("nexonCashChargeBarcode", tempNexonCashBarcode).commit();
        getEditor().putBoolean("nexonCashTermsAgreementNew", false).commit();
        getEditor().putString("nexonProfileUrl", "").commit();
        getEditor().putInt("memberATLVersion", -1).commit();
        getEditor().putString("SerialNumber", "").commit();
        getEditor().putString("npaCode", "").commit();
    }

    //알람키값 설정
    public final void setAlarmKey(String key, boolean value) {
        // Stored under "alarmKey" followed by the key. A key that was never set reads as true in
        // getAlarmKey.
        getEditor().putBoolean("alarmKey" + key, value).commit();
    }

    //알람키값 가져오기
    public final boolean getAlarmKey(String key) {
        // concat throws NullPointerException for a null key, while setAlarmKey would store that
        // key under "alarmKeynull".
        return getPref().getBoolean("alarmKey".concat(key), true);
    }

    public final boolean getPlayLockOn() {
        return getPref().getBoolean("PlayLockOn", false);
    }

    public final boolean getNexonLv1GothicFontOn() {
        return getPref().getBoolean("nexon_lv1_gothic_on", true);
    }

    /** The lock screen settings' font switch (read by getNexonLv1GothicFontOn). */
    public final void setNexonLv1GothicFontOn(boolean enable) {
        getEditor().putBoolean("nexon_lv1_gothic_on", enable).commit();
    }

    public final void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public final void setPref(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public final void setPref(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    /** The user's profile picture (cleared with the account info). */
    public final void setNexonProfileUrl(String url) {
        getEditor().putString("nexonProfileUrl", url).commit();
    }

    public final String getNexonProfileUrl() {
        return getPref().getString("nexonProfileUrl", "");
    }

    /** The name the user goes by in games (the friend profile's game_name). */
    public final void setInGameName(String name) {
        getEditor().putString("inGameName", name).commit();
    }

    public final String getInGameName() {
        return getPref().getString("inGameName", "");
    }
}
