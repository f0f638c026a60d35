package com.callalin.platform.auth.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-in provider's failure: the error code (AuthErrorCode / NXToyErrorCode value), the text
 * and the detail to show. A failure that the user can still get past (a Turnstile check) carries
 * the provider's authentication info in dataSet under "NXPProviderAuthenticationInfo", so the
 * sign-in can be retried once the check is passed.
 */
public class NXPAuthError {
    public final int errorCode;
    @Nullable
    public final String errorText;
    @Nullable
    public final String errorDetail;
    @NonNull
    public final Map<String, Object> dataSet = new HashMap<>();

    public NXPAuthError(int errorCode, @Nullable String errorText, @Nullable String errorDetail) {
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.errorDetail = errorDetail;
    }

    public NXPAuthError(int errorCode, @Nullable String errorText, @Nullable String errorDetail,
                        @Nullable NXPProviderAuthenticationInfo providerAuthenticationInfo) {
        this(errorCode, errorText, errorDetail);
        if (providerAuthenticationInfo != null) {
            dataSet.put("NXPProviderAuthenticationInfo", providerAuthenticationInfo);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "NXPAuthError{errorCode=" + errorCode + ", errorText='" + errorText + "', errorDetail='" + errorDetail + "'}";
    }
}
