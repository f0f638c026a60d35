package com.callalin.core.util;

import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Builds error results of the request postman, in the result class a request expects, with the
 * user-facing text of the error code in the user's language.
 */
public class NXNetworkUtil {

    /**
     * An instance of resultClass (NXToyResult when it is null or can't be built) holding the error.
     */
    public static NXToyResult makeErrorResult(int errorCode, String errorText, String errorDetail,
                                              @Nullable Class<? extends NXToyResult> resultClass) {
        NXToyResult result = null;
        if (resultClass != null) {
            try {
                result = resultClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                result = null;
            }
        }
        if (result == null) {
            result = new NXToyResult();
        }
        result.errorCode = errorCode;
        result.errorText = errorText;
        result.errorDetail = errorDetail;
        return result;
    }

    /**
     * Replaces the result's errorText by the localized text of its code, when there is one.
     */
    public static void convertLocalizedText(String locale, NXToyResult result) {
        if (result == null) {
            return;
        }
        String text = getErrorText(locale, result.errorCode);
        if (NXStringUtil.isNotNull(text)) {
            result.errorText = text;
        }
    }

    /**
     * The user-facing text of a network or parse error code, Korean for a "ko" locale and English
     * otherwise; "" for other codes.
     */
    public static String getErrorText(String locale, int errorCode) {
        boolean korean = locale != null && locale.toLowerCase().startsWith("ko");
        if (errorCode == NXToyErrorCode.NETWORK_UNAVAILABLE.getCode()
                || errorCode == NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode()) {
            return korean ? "네트워크 연결 상태를 확인해 주세요." : "Please check your network connection.";
        }
        if (errorCode == NXToyErrorCode.NETWORK_TIMEOUT.getCode()) {
            return korean ? "네트워크 응답 시간이 초과되었습니다." : "The network request timed out.";
        }
        if (errorCode == NXToyErrorCode.PARSE_ERR1.getCode()
                || errorCode == NXToyErrorCode.PARSE_ERR3.getCode()
                || errorCode == NXToyErrorCode.PARSE_ERR5.getCode()
                || errorCode == NXToyErrorCode.INVALID_ARGS.getCode()
                || errorCode == NXToyErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.getCode()
                || errorCode == NXToyErrorCode.UNKNOWN_ERROR.getCode()) {
            return korean ? "일시적인 오류가 발생했습니다. 잠시 후 다시 시도해 주세요." : "A temporary error occurred. Please try again later.";
        }
        return "";
    }
}
