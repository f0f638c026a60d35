package com.callalin.nxplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device identifiers. getDeviceId is native, in libnativeUtil.so (loaded by NXPApplication); the
 * UDID derived from it is kept in the device preferences, so it stays the same for the install.
 * The UDID is 32 hex characters, so it also serves as an AES key (NXRetrofitAPI's UDID crypt type).
 */
public final class NXPNativeUtil {

    static {
        System.loadLibrary("nativeUtil");
    }

    private NXPNativeUtil() {
    }

    /** The device's ANDROID_ID, or null when it can't be read. */
    public static native String getDeviceId(Context context);

    public static String getCacheUDID(Context context) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences("nexonPlay.NXP_PREF_DEVICE", Context.MODE_PRIVATE);
        String udid = pref.getString("udid", "");
        if (TextUtils.isEmpty(udid)) {
            String deviceId = getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = java.util.UUID.randomUUID().toString();
            }
            udid = md5Hex(deviceId);
            pref.edit().putString("udid", udid).commit();
        }
        return udid;
    }

    private static String md5Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
