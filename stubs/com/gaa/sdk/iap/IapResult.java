// Stand-in for the ONE store In-App Purchase SDK (com.gaa.sdk.iap, not served by Maven Central),
// with the members the store code calls. No ONE store service is on this device: see PurchaseClient.
package com.gaa.sdk.iap;

/** A call's answer: ONE store's response code and message. */
public class IapResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final int RESULT_FAIL = 9;
    public static final int RESULT_NEED_LOGIN = 10;
    public static final int RESULT_NEED_UPDATE = 11;
    public static final int RESULT_SECURITY_ERROR = 12;
    public static final int RESULT_BLOCKED_APP = 13;
    public static final int RESULT_NOT_SUPPORT_SANDBOX = 14;
    public static final int ERROR_DATA_PARSING = 1001;
    public static final int ERROR_SIGNATURE_VERIFICATION = 1002;
    public static final int ERROR_ILLEGAL_ARGUMENT = 1003;
    public static final int ERROR_UNDEFINED_CODE = 1004;
    public static final int ERROR_SIGNATURE_NOT_VALIDATION = 1005;
    public static final int ERROR_UPDATE_OR_INSTALL = 1006;
    public static final int ERROR_SERVICE_DISCONNECTED = 1007;
    public static final int ERROR_FEATURE_NOT_SUPPORTED = 1008;
    public static final int ERROR_SERVICE_TIMEOUT = 1009;
    public static final int ERROR_CLIENT_NOT_ENABLED = 1010;
    public static final int RESULT_EMERGENCY_ERROR = 99999;

    private final int responseCode;
    private final String message;

    public IapResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return responseCode == RESULT_OK;
    }

    @Override
    public String toString() {
        return "IapResult(responseCode=" + responseCode + ", message=" + message + ")";
    }
}
