package com.callalin.platform.store.internal;

import android.util.Base64;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.store.billing.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

/**
 * Small helpers of the store.
 */
public class Utility {
    private static volatile String oneStoreLicenseKey;

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Null or text that is not Base64 gives "".
     */
    public static String base64DecodeStr(String encoded) {
        if (isNullOrEmpty(encoded)) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            ToyLog.e("base64DecodeStr exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * Null, empty or malformed text gives an empty object.
     */
    public static JSONObject toJSONObject(String json) {
        if (isNullOrEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            ToyLog.e("toJSONObject exception:" + e.getMessage());
            return new JSONObject();
        }
    }

    public static void setOneStoreLicenseKey(String licenseKey) {
        oneStoreLicenseKey = licenseKey;
    }

    public static String getOneStoreLicenseKey() {
        return oneStoreLicenseKey;
    }

    /**
     * The postman's network failure becomes the store's NetworkError; any other code, the stamp
     * server's own included, is kept.
     */
    public static int wrappingToyErrorToStoreErrorCode(int toyErrorCode) {
        if (toyErrorCode == NXToyErrorCode.INVALID_NETWORK.getCode()
                || toyErrorCode == NXToyErrorCode.NETWORK_TIMEOUT.getCode()
                || toyErrorCode == NXToyErrorCode.NETWORK_UNAVAILABLE.getCode()
                || toyErrorCode == NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode()) {
            return Constants.ErrorCode.NetworkError.getValue();
        }
        return toyErrorCode;
    }
}
