package com.callalin.platform.auth.playnow;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

/**
 * The Play Now guest's credential kept on the device: the Play Now page saves it (its user id and
 * local credential id, for a service), the Play Now provider signs in with it. It is kept as JSON
 * in the SDK's common preferences under "playNowLocalCredential", the key the auth manager's
 * deleteLocalCredential removes.
 */
public class NXPLocalCredential {
    private static final String KEY_LOCAL_CREDENTIAL = "playNowLocalCredential";

    public String playNowUserID;
    public String identifier;
    public String serviceID;

    public interface Initializer {
        void initialize(@NonNull NXPLocalCredential localCredential);
    }

    @Nullable
    private static SharedPreferences preferences() {
        return NXToyCommonPreferenceController.getInstance().getPreference();
    }

    /** A new credential, filled by the initializer; it is stored only by saveLocalCredential. */
    @NonNull
    public static NXPLocalCredential generate(@NonNull Context context, @NonNull Initializer initializer) {
        NXPLocalCredential credential = new NXPLocalCredential();
        initializer.initialize(credential);
        return credential;
    }

    /** The saved credential, or null when none is saved (or it lacks its user id or identifier). */
    @Nullable
    public static NXPLocalCredential load(@NonNull Context context) {
        SharedPreferences pref = preferences();
        String json = pref == null ? null : pref.getString(KEY_LOCAL_CREDENTIAL, null);
        if (NXStringUtil.isNull(json)) {
            return null;
        }
        try {
            NXPLocalCredential credential = NXJsonUtil.fromObject(json, NXPLocalCredential.class);
            if (credential == null || NXStringUtil.isNull(credential.playNowUserID) || NXStringUtil.isNull(credential.identifier)) {
                return null;
            }
            return credential;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveLocalCredential() {
        SharedPreferences pref = preferences();
        if (pref != null) {
            pref.edit().putString(KEY_LOCAL_CREDENTIAL, NXJsonUtil.toJsonString(this)).apply();
        }
    }

    public void deleteLocalCredential() {
        SharedPreferences pref = preferences();
        if (pref != null) {
            pref.edit().remove(KEY_LOCAL_CREDENTIAL).apply();
        }
    }
}
