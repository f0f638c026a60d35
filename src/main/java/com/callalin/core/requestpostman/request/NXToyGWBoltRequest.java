/*
 * Abstract base for requests to the GWBolt server. It sets the GWBolt base URL and a fixed set of
 * plain locale and device headers, and it sends bodies as unencrypted JSON. It also implements the
 * token-expiry contract. Response error codes are mapped to auth states, refresh posts a
 * create-token request, and updateWith stores a credential carrying the new token on this request.
 * When no credential has been set on the request, the session manager's credential is used.
 */
package com.callalin.core.requestpostman.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXPToyTokenExpiryHandler;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;

import java.util.Map;

public abstract class NXToyGWBoltRequest extends NXToyRequest implements NXPToyTokenExpiryHandler {

    /**
     * Null means the request follows the session manager's credential. Once set, it overrides that
     * credential for this request only.
     */
    @Nullable
    private NXPAuthRequestCredential authRequestCredential;

    /**
     * Unlike the Bolt request, no encrypted npparams header or npsn is added here. All default
     * headers are plain values.
     */
    public NXToyGWBoltRequest() {
        super.setHttpURLWithoutPath(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.GWBolt));
        Map<String, String> defaultHeaders = new ArrayMap<>();

        NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance();
        defaultHeaders.put("Accept", "application/json");
        defaultHeaders.put("acceptLanguage", pref.getLocale());
        defaultHeaders.put("os", pref.getOs());
        defaultHeaders.put("uuid", pref.getUUID());
        defaultHeaders.put("uuid2", pref.getUUID2());
        defaultHeaders.put("acceptCountry", pref.getCountry());

        super.putMessageHeader(defaultHeaders);
    }

    /**
     * {@link #authRequestCredential} 가 입력되어 있으면 반환
     * 아니면, 세션 매니저에 등록 되어있는 {@link NXToySessionManager#getAuthRequestCredential()} 반환
     */
    @NonNull
    @Override
    public NXPAuthRequestCredential getAuthRequestCredential() {
        if (authRequestCredential != null)
            return authRequestCredential;

        return NXToySessionManager.getInstance().getAuthRequestCredential();
    }


    /**
     * 해당 request가 가지고 있는 {@link #authRequestCredential} 을 변경 한다.
     *
     * @param credential {@link NXPAuthRequestCredential}
     */
    @Override
    public void setAuthRequestCredential(@Nullable NXPAuthRequestCredential credential) {
        this.authRequestCredential = credential;
    }

    /**
     * The JSON bytes go into the body as they are, with no encryption.
     */
    public void setMessageBody(Map<String, Object> body) {
        super.setMessageBody(NXJsonUtil.toJsonString(body).getBytes());
    }

    @Override
    public void updateWith(@NonNull String npToken) {
        // Copies the effective credential, which may come from the session, with the new token and
        // assigns it to this request. Nothing is set on the session manager here.
        setAuthRequestCredential(getAuthRequestCredential().copyWith(npToken));
    }

    @NonNull
    @Override
    public AuthState validateAuth(int responseErrorCode) {
        // InvalidAuth is checked before TokenExpired. Any other code, including success, maps to
        // Normal.
        if (responseErrorCode == AuthErrorCode.InvalidAuth.value)
            return AuthState.UnauthorizedAuthToken;

        if (responseErrorCode == AuthErrorCode.TokenExpired.value)
            return AuthState.ExpiredAuthToken;

        return AuthState.Normal;
    }

    @Override
    public void refreshToken(@NonNull TokenRefreshSuccessCallback successCallback, @NonNull TokenRefreshFailureCallback failureCallback) {
        // The refresh request is built from the effective credential, so it uses the session's
        // credential when none is set on this request.
        NXToyCreateNPTokenRequest createNPTokenRequest = new NXToyCreateNPTokenRequest(getAuthRequestCredential());

        NXToyRequestPostman.getInstance().postRequest(createNPTokenRequest, (NXToyResult result) -> {
            // Only the success code leads to the cast to NXToyCreateTokenResult and delivery of
            // its npToken. Any other code is logged and passed with its text and detail to
            // failureCallback.
            if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                successCallback.onSuccess(((NXToyCreateTokenResult) result).result.npToken);
                return;
            }

            ToyLog.e("Refresh token failed. errorCode: " + result.errorCode
                    + ", errorText: " + result.errorText + ", errorDetail: " + result.errorDetail);
            failureCallback.onFailed(result.errorCode, result.errorText, result.errorDetail);
        });
    }
}
