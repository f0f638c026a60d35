/*
 * Exposes a Naver sign-in provider under the Naver Channel login type by handing its sign-in,
 * account, friend and token operations to a wrapped NUINaver instance. Sign-in results pass
 * through an intermediate listener that rewrites the credential's login type to this class's
 * provider code before reaching the caller, while failures pass through unchanged. The NUINaver
 * given to the constructor is the only state and is kept for the object's lifetime.
 */
package com.callalin.platform.ui.auth.provider.naver;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPOAuth;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

public class NXPNaverChannel extends NPAuthPlugin implements NXPSignIn, NXPOAuth {

    /**
     * The wrapped provider behind every delegating method below, so it must be non-null, as the
     * constructor's annotation requires.
     */
    private NUINaver naver;

    public NXPNaverChannel(Context context, @NonNull NUINaver naver) {
        super(context);
        this.naver = naver;
    }

    @Override
    public void signIn(@NonNull final Activity activity, @NonNull final NXPProviderAuthenticationListener listener) {
        naver.signIn(activity, new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationCredential) {
                // Copies the credential from the wrapped provider and replaces only its login
                // type, so the caller sees the Naver Channel code from getProviderCode rather than
                // whatever type the wrapped provider set.
                NXPProviderAuthenticationInfo tmpCredential = new NXPProviderAuthenticationInfo.UpdateBuilder(authenticationCredential)
                        .setLoginType(getProviderCode())
                        .build();
                listener.onSuccess(tmpCredential);
            }

            @Override
            public void onFailure(@NonNull NXPAuthError authError) {
                listener.onFailure(authError);
            }
        });
    }

    @Override
    public int getProviderCode() {
        // This code, not the wrapped provider's, identifies this provider, and signIn stamps it
        // onto each successful credential.
        return NXToyLoginType.LoginTypeNaverChannel.getValue();
    }

    @Override
    public String getServiceName() {
        // Unlike the provider code, the service name comes from the wrapped provider unchanged.
        return naver.getServiceName();
    }

    @Override
    public void login(Activity activity, NPAuthListener naverLoginListener) {
        naver.login(activity, naverLoginListener);
    }

    @Override
    public void logout(Context context, NPAuthListener naverLogoutListener) {
        naver.logout(context, naverLogoutListener);
    }

    @Override
    public void getUserInfo(Context context, NPAuthListener naverProfileListener) {
        naver.getUserInfo(context, naverProfileListener);
    }

    @Override
    public void getFriends(Context context, boolean isGameFriends, NPAuthFriendsListener listener) {
        naver.getFriends(context, isGameFriends, listener);
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        naver.isConnect(context, listener);
    }

    @Override
    public boolean isConnected() {
        return naver.isConnected();
    }

    @Override
    public void refreshAccessToken(@NonNull Context context, @NonNull RefreshAccessTokenCallback callback) {
        naver.refreshAccessToken(context, callback);
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener listener) {
        naver.getAccessToken(context, listener);
    }
}
