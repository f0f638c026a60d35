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

    public final String getFirebasePushToken() {
        return getPref().getString("PushToken", "");
    }

    // The Nexon account screen (NXPSettingAccountMngActivity) names the linked account's values
    // its own way; they are the same stored values as the nexonCom / play lock ones above.

    /** The linked Nexon.com ID (getNexonComID). */
    public final String getLoginID() {
        return getNexonComID();
    }

    public final void setLoginID(String loginID) {
        setNexonComID(loginID);
    }

    /** The linked account's nickname (getNexonComNickName). */
    public final String getNexonNickname() {
        return getNexonComNickName();
    }

    public final void setNexonNickname(String nickname) {
        setNexonComNickName(nickname);
    }

    /** Whether the linked ID is of the new kind ("Y"/"N", reset to "N" with the account). */
    public final void setNewNexonID(String isNewNexonID) {
        getEditor().putString("nexonComIDIsNewVersion", isNewNexonID).commit();
    }

    /** Whether the point charge list leaves out its bonus (Supersonic offer wall) row. */
    public final boolean isSupersonicAdDisabled() {
        return getPref().getBoolean("supersonicAdDisabled", false);
    }

    /** Every app preference removed (the withdrawal). */
    public final void clearAll() {
        getEditor().clear().commit();
    }

    /** The account's values back to "no account" (setInitNexonComAuth). */
    public final void clearAccountInfo() {
        setInitNexonComAuth();
    }

    public final boolean isPlayLockOn() {
        return getPlayLockOn();
    }

    /** Notifications on (the alarm setting). */
    public final boolean isPushEnabled() {
        return getAlramStatus();
    }

    /** The user agreed to the service terms, pushes included. */
    public final boolean isPushAgreed() {
        return getPref().getBoolean("agreeTerms", false);
    }

    public final void setGuestLogin(boolean isGuest) {
        getEditor().putBoolean("isGuestLogin", isGuest).commit();
    }

    /** The app nickname (read as "nickname" by the invite and profile screens). */
    public final void setNickname(String nickname) {
        getEditor().putString("nickname", nickname).commit();
    }

    /** The user's play code (shown and copied by the version info screen). */
    public final void setPlayCode(String playCode) {
        getEditor().putString("playCode", playCode).commit();
    }

    public final void setCanRecommend(boolean isCanRecommend) {
        setPlayLockIsCanRecommend(isCanRecommend);
    }

    public final boolean isCanRecommend() {
        return getPref().getBoolean("PlayLockIsCanRecommend", true);
    }

    public final void setRegisteredNexonSN(boolean isRegistered) {
        setPlayLockIsRegisteredNexonSN(isRegistered);
    }

    /** The Nexon cash balance (-1: unknown). */
    public final void setNexonCash(long cash) {
        setNexonCashBalance(cash);
    }

    /** The play box (random box) count of the inventory (-1: unknown). */
    public final void setRandomBoxCount(long count) {
        setNexonInventoryCount(count);
    }

    /** The play point balance (-1: unknown). */
    public final void setPlayPoint(int point) {
        setPlayLockPointBalance(point);
    }

    /** How many friends the user recommended (-1: unknown). */
    public final void setRecommendFriendCount(long count) {
        setInviteFriendCount(count);
    }

    /** The hex key of the COMMON crypt type (/commonkey.nx). */
    public final void setCommonKey(String commonKey) {
        getEditor().putString("CommonKey", commonKey).commit();
    }

    public final String getSendbirdAccessToken() {
        return getPref().getString("sendbirdAccessToken", "");
    }

    public final void setSendbirdAccessToken(String token) {
        getEditor().putString("sendbirdAccessToken", token).commit();
    }

    public final void setSendbirdUnreadMessageCount(int count) {
        getEditor().putInt("sendbirdUnreadMessageCount", count).commit();
    }

    // The user's profile for the rewards SDK and the attendance check (NXPSupersonicActivity,
    // NXPEarnDailyActivity read the same keys).

    /** 0: an adult; any other value (1 by default) keeps the native ads off. */
    public final int getIsUnderAge() {
        return getPref().getInt("isUnderAge", 1);
    }

    /** 1 male, 2 female, 0 unknown. */
    public final int getSexCode() {
        return getPref().getInt("sexCode", 0);
    }

    public final int getBirthYear() {
        return getPref().getInt("birthYear", 0);
    }

    public final String getEncId() {
        return getPref().getString("encID", "");
    }

    public final void setEncId(String encId) {
        getEditor().putString("encID", encId).commit();
    }

    public final void setAttendanceServiceOff(boolean off) {
        getEditor().putBoolean("isAttendanceServiceOff", off).commit();
    }

    // the values the my-info, settings, join-terms, safety center and inventory screens
    // keep; where the tree already stores a value under a key, that key is read.

    /** The Nexon account shown on the profile screen (getNexonComID). */
    public final String getAccount() {
        return getNexonComID();
    }

    public final String getLoginId() {
        return getNexonComID();
    }

    public final String getNickname() {
        return getPref().getString("nickname", "");
    }

    public final String getPlayCode() {
        return getPref().getString("playCode", "");
    }

    /** The newest app version the server named (stored as "LASTESTVERSION"). */
    public final String getLastestVersion() {
        return getPref().getString("LASTESTVERSION", "");
    }

    public final boolean getPlayLockVibrateOn() {
        return getPref().getBoolean("PlayLockVibrateOn", true);
    }

    public final void setPlayLockVibrateOn(boolean on) {
        getEditor().putBoolean("PlayLockVibrateOn", on).commit();
    }

    public final long getLastApplicationActiveTime() {
        return getPref().getLong("lastApplicationActiveTime", 0L);
    }

    public final String getDunfaLoginId() {
        return getPref().getString("dunfaLoginId", "");
    }

    public final String getDunfaSN() {
        return getPref().getString("dunfaSN", "");
    }

    public final void setDunfaLoginId(String loginId) {
        getEditor().putString("dunfaLoginId", loginId).commit();
    }

    public final void setDunfaSN(String sn) {
        getEditor().putString("dunfaSN", sn).commit();
    }

    public final String getDunfaAccountId() {
        return getPref().getString("dunfaAccountId", "");
    }

    public final void setDunfaAccountId(String accountId) {
        getEditor().putString("dunfaAccountId", accountId).commit();
    }

    /** The PlayPass serial code last given by the server (/svc/getSerialCode.nx). */
    public final String getSerialCode() {
        return getPref().getString("playPassSerialCode", "");
    }

    public final void setSerialCode(String serialCode) {
        getEditor().putString("playPassSerialCode", serialCode).commit();
    }

    public final void setDunfaSessionAlarmTime(long time) {
        getEditor().putLong("dunfaSessionAlarmTime", time).commit();
    }

    public final void setTimestamp(long time) {
        getEditor().putLong("timestamp", time).commit();
    }

    public final String getImageBaseUrl() {
        return getPref().getString("imageBaseUrl", "");
    }

    public final int getReviewVersionCode() {
        return getPref().getInt("reviewVersionCode", 0);
    }

    public final void setReviewVersionCode(int versionCode) {
        getEditor().putInt("reviewVersionCode", versionCode).commit();
    }

    /** The newest inventory item the list has shown (newer ones are marked new). */
    public final long getRctInventoryListNo() {
        return getPref().getLong("rctInventoryListNo", 0L);
    }

    public final void setRctInventoryListNo(long inventoryNo) {
        getEditor().putLong("rctInventoryListNo", inventoryNo).commit();
    }

    public final String getRctPointHistoryDate() {
        return getPref().getString("rctPointHistoryDate", "");
    }

    public final void setRctPointHistoryDate(String date) {
        getEditor().putString("rctPointHistoryDate", date).commit();
    }

    public final int getAlarmPopupType() {
        return getPref().getInt("alarmPopupType", 0);
    }

    public final void setAlarmPopupType(int type) {
        getEditor().putInt("alarmPopupType", type).commit();
    }

    public final long getLastMailSendTime() {
        return getPref().getLong("lastMailSendTime", 0L);
    }

    public final void setLastMailSendTime(long time) {
        getEditor().putLong("lastMailSendTime", time).commit();
    }

    public final void setAdvertiseFlag(boolean flag) {
        getEditor().putBoolean("receiveAdMessage", flag).commit();
    }

    public final void setAdvertiseNotificationFlag(boolean flag) {
        getEditor().putBoolean("advertiseNotificationFlag", flag).commit();
    }

    public final void setAdvertiseTermsExpired(boolean expired) {
        getEditor().putBoolean("advertiseTermsExpired", expired).commit();
    }

    public final void setLocationBasedFlag(boolean flag) {
        getEditor().putBoolean("locationBasedFlag", flag).commit();
    }

    public final boolean getSafetyCenterTutorialViewed() {
        return getPref().getBoolean("safetyCenterTutorialViewed", false);
    }

    public final void setSafetyCenterTutorialViewed(boolean viewed) {
        getEditor().putBoolean("safetyCenterTutorialViewed", viewed).commit();
    }

    public final void setPopupBannerID(long popupBannerId) {
        getEditor().putLong("popupBannerID", popupBannerId).commit();
    }

    public final void setIsNewNexonCash(boolean isNew) {
        setNexonCashNew(isNew);
    }

    public final void setNexonCashNew(boolean isNew) {
        getEditor().putBoolean("isNewNexonCash", isNew).commit();
    }

    public final void setPlayBoxNew(boolean isNew) {
        getEditor().putBoolean("isNewPlayBox", isNew).commit();
    }

    public final void setPlayPointNew(boolean isNew) {
        getEditor().putBoolean("isNewPlayPoint", isNew).commit();
    }

    // The my-info page, its coupon and recommended friend pages name these values their own way;
    // where a value is already stored under a key, that key is read.

    public final void setNewCharge(boolean isNew) {
        setIsNewCharge(isNew);
    }

    public final boolean isNewCharge() {
        return getPref().getBoolean("PlayLockIsNewCharge", false);
    }

    public final void setNewInventory(boolean isNew) {
        setIsNewInventory(isNew);
    }

    public final boolean isNewInventory() {
        return getPref().getBoolean("PlayLockIsNewInventory", false);
    }

    public final void setNewNexonCash(boolean isNew) {
        setNexonCashNew(isNew);
    }

    public final boolean isNewNexonCash() {
        return getPref().getBoolean("isNewNexonCash", false);
    }

    /** The play point balance (-1: unknown). */
    public final int getPoint() {
        return getPlayLockPointBalance();
    }

    /** The inventory count (-1: unknown). */
    public final long getInventoryCount() {
        return getNexonInventoryCount();
    }

    /** The Nexon cash balance (-1: unknown). */
    public final long getNexonCashAmount() {
        return getNexonCashBalance();
    }

    /** How many friends the user recommended (-1: unknown). */
    public final long getRecommendedUserCount() {
        return getPref().getLong("invitefriendCount", -1);
    }

    public final void setRecommendCount(long count) {
        setInviteFriendCount(count);
    }

    /** The points earned by recommendations (-1: not read from the server yet). */
    public final long getRecommendPoint() {
        return getPref().getLong("recommendPoint", -1);
    }

    public final void setRecommendPoint(long point) {
        getEditor().putLong("recommendPoint", point).commit();
    }

    /** Whether the my-info page shows the Nexon star row; nothing turns it on yet. */
    public final boolean isNexonStarVisible() {
        return getPref().getBoolean("nexonStarVisible", false);
    }

    /** The Nexon star balance (-1: unknown). */
    public final long getNexonStarAmount() {
        return getPref().getLong("nexonStarAmount", -1);
    }

    /** Whether the my-info page hides its bonus (offer wall) row. */
    public final boolean isInterstitialHidden() {
        return getPref().getBoolean("interstitialHidden", false);
    }

    /** The linked Nexon.com ID (getNexonComID). */
    public final String getNexonId() {
        return getNexonComID();
    }

    /** The linked Nexon.com ID as shown (stored as it is shown). */
    public final String getDisplayNexonId(boolean full) {
        return getNexonComID();
    }

    /** The account a coupon is changed into cash for: the linked Nexon.com ID. */
    public final String getUserKey(boolean full) {
        return getNexonComID();
    }

    /** The base address of the products' images (getMetaInfoResourceUrl). */
    public final String getResourceUrl() {
        return getMetaInfoResourceUrl();
    }

    /** The stored account back to "no account" (setInitNexonComAuth). */
    public final void resetLoginState() {
        setInitNexonComAuth();
    }

    /** The balances are to be read again from the server. */
    public final void setNeedRefresh(boolean needRefresh) {
        getEditor().putBoolean("needRefresh", needRefresh).commit();
    }
}
