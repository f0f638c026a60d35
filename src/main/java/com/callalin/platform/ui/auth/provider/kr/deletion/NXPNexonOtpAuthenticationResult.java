package com.callalin.platform.ui.auth.provider.kr.deletion;

import androidx.annotation.NonNull;

/**
 * What the Nexon OTP page gives back on success: the OTP token, the request type it was asked
 * for, and the page's script function that takes the result.
 */
public class NXPNexonOtpAuthenticationResult {
    @NonNull
    public final String token;
    @NonNull
    public final String requestType;
    @NonNull
    public final String callbackFunctionName;

    public NXPNexonOtpAuthenticationResult(@NonNull String token, @NonNull String requestType, @NonNull String callbackFunctionName) {
        this.token = token;
        this.requestType = requestType;
        this.callbackFunctionName = callbackFunctionName;
    }
}
