/*
 * Wraps another auth plugin and forwards every call to it unchanged, except for two. signIn adds a
 * one-time-password step after the wrapped plugin succeeds. refreshAccessToken is forwarded only
 * when the wrapped plugin also supports OAuth refresh. Both of those checks are made at call time
 * with instanceof, because the wrapped plugin is typed only as NPAuthPlugin. When a capability is
 * missing, the caller's callback receives a CODE_NOT_SUPPORTED failure instead of an exception.
 */
package com.callalin.platform.ui.auth.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.security.otp.OtpProvider;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

public class NXPDecoratedAuthPlugin extends NPAuthPlugin implements NXPSignIn, NXPOAuth {
    /**
     * The plugin that receives every forwarded call, so this wrapper reports the same provider
     * code, service name and connection state as the plugin it wraps.
     */
    private final NPAuthPlugin authPlugin;
    /**
     * Runs the extra verification step in signIn; it receives the caller's original listener, so
     * it decides what the caller finally hears.
     */
    private final OtpProvider otpProvider;

    public NXPDecoratedAuthPlugin(
            @NonNull Context context,
            @NonNull NPAuthPlugin authPlugin,
            @NonNull OtpProvider otpProvider) {
        super(context);
        this.authPlugin = authPlugin;
        this.otpProvider = otpProvider;
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener npAuthListener) {
        this.authPlugin.getAccessToken(context, npAuthListener);
    }

    @Override
    public void getFriends(Context context, boolean b, NPAuthFriendsListener npAuthFriendsListener) {
        this.authPlugin.getFriends(context, b, npAuthFriendsListener);
    }

    @Override
    public int getProviderCode() {
        return this.authPlugin.getProviderCode();
    }

    @Override
    public String getServiceName() {
        return this.authPlugin.getServiceName();
    }

    @Override
    public void getUserInfo(@NonNull Context context, @NonNull NPAuthListener npAuthListener) {
        this.authPlugin.getUserInfo(context, npAuthListener);
    }

    @Override
    public void isConnect(Context context, NPAuthListener npAuthListener) {
        this.authPlugin.isConnect(context, npAuthListener);
    }

    @Override
    public boolean isConnected() {
        return this.authPlugin.isConnected();
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull NPAuthListener npAuthListener) {
        this.authPlugin.login(activity, npAuthListener);
    }

    @Override
    public void logout(Context context, NPAuthListener npAuthListener) {
        this.authPlugin.logout(context, npAuthListener);
    }


    @Override
    public void refreshAccessToken(
            @NonNull Context context,
            @NonNull RefreshAccessTokenCallback callback) {
        NPAuthPlugin p = this.authPlugin;
        // Refresh is optional, so support is checked at call time; without OAuth support the
        // callback gets CODE_NOT_SUPPORTED and an empty last argument.
        if (p instanceof NXPOAuth) {
            ((NXPOAuth)p).refreshAccessToken(context, callback);
        } else {
            callback.onFailure(
                    NXToyErrorCode.CODE_NOT_SUPPORTED.getCode(),
                    "Does not implements NXPOAuth", "");
        }
    }

    @Override
    public void signIn(
            @NonNull Activity activity,
            @NonNull NXPProviderAuthenticationListener listener) {
        NPAuthPlugin p = this.authPlugin;

        // Fails fast through the listener and returns, so the OTP provider is never involved when
        // sign-in itself is unsupported.
        if (!(p instanceof NXPSignIn)) {
            listener.onFailure(new NXPAuthError(
                NXToyErrorCode.CODE_NOT_SUPPORTED.getCode(),
                "Does not implements NXPSignIn",
                ""
            ));
            return;
        }

        ((NXPSignIn)p).signIn(activity, new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
                otpProvider.authenticateWithOtp(activity, authenticationInfo, listener);
            }
            @Override
            public void onFailure(@NonNull NXPAuthError error) {
                listener.onFailure(error);
            }
        });
    }
}
