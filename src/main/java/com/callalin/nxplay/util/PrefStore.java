package com.callalin.nxplay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app preferences as the push service, the referral receiver and the popup read them: a view
 * of the same "nexonPlay.<name>" file that NXPPrefCtl keeps ("NXP_PREF"), under NXPPrefCtl's keys
 * where both name one value (playID, PushToken, PlayLockOn, the play-lock notice flags, the
 * per-type alarm switches, the location consent).
 */
public final class PrefStore {

    private final SharedPreferences pref;

    private PrefStore(Context context, String name) {
        pref = context.getApplicationContext().getSharedPreferences("nexonPlay." + name, Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(Context context, String name) {
        return new PrefStore(context, name);
    }

    public static PrefStore open(Context context, String name) {
        return new PrefStore(context, name);
    }

    public String getPlayId() {
        return pref.getString("playID", "");
    }

    public String getSessionKey() {
        return pref.getString("ACCESSTOKEN", "");
    }

    public void clearSession() {
        pref.edit().remove("ACCESSTOKEN").commit();
    }

    public void setPushKey(String pushKey) {
        pref.edit().putString("PushToken", pushKey).commit();
    }

    public void setStatusCode(int statusCode) {
        pref.edit().putInt("statusCode", statusCode).commit();
    }

    public long getLastAlertId() {
        return pref.getLong("lastAlertId", 0L);
    }

    public void setLastAlertId(long alertId) {
        pref.edit().putLong("lastAlertId", alertId).commit();
    }

    public long getMaxAlertId() {
        return pref.getLong("maxAlertId", 0L);
    }

    public void setChargeNotice(boolean isNew) {
        pref.edit().putBoolean("PlayLockIsNewCharge", isNew).commit();
    }

    public void setInventoryNotice(boolean isNew) {
        pref.edit().putBoolean("PlayLockIsNewInventory", isNew).commit();
    }

    public boolean isPushEnabled() {
        return pref.getBoolean("pushEnabled", true);
    }

    /** The alarm switch of one push type ("1" notes, "65" play lock, "72" guild); on unless turned off. */
    public boolean isNotifyEnabled(String type) {
        return pref.getBoolean("alarmKey".concat(type), true);
    }

    public boolean isPlayLockActive() {
        return pref.getBoolean("PlayLockOn", false);
    }

    public void setPlayLockActive(boolean active) {
        pref.edit().putBoolean("PlayLockOn", active).commit();
    }

    public boolean isLocationEnabled() {
        return pref.getBoolean("agreeeRequestUserLocation", false);
    }

    public boolean isProfileImageVisible() {
        return pref.getBoolean("isProfileImageVisible", true);
    }

    public void setInviteCampaign(String campaign) {
        pref.edit().putString("inviteCampaign", campaign).commit();
    }
}
