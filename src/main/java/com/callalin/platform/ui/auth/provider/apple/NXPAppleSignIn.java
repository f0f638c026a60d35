package com.callalin.platform.ui.auth.provider.apple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.apple.NXPAppleOAuthInterface;
import kr.co.callalin.android.sns.apple.NXPAppleWebOAuth;

/**
 * Sign in with Apple on the Bolt server's Apple login page (NXPAppleWebOAuth): the page answers
 * with the Apple ID token, whose subject is the user id; the token is the provider's password.
 */
public class NXPAppleSignIn extends NPAuthPlugin implements NXPSignIn {
    public static final String SERVICE_NAME = "apple";

    private final NXPAppleOAuthInterface appleOAuth;

    public NXPAppleSignIn(Context context) {
        super(context);
        appleOAuth = new NXPAppleWebOAuth(context.getApplicationContext());
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeApple.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public boolean isConnected() {
        return appleOAuth.isConnected();
    }

    @Override
    public void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener) {
        login(activity, (errorCode, errorText, result) -> {
            if (errorCode != NXToyErrorCode.SUCCESS.getCode() || result == null) {
                listener.onFailure(new NXPAuthError(errorCode, errorText, ""));
                return;
            }
            String token = result.getString("KEY_ACCESSTOKEN", "");
            listener.onSuccess(new NXPProviderAuthenticationInfo(getProviderCode(), result.getString("KEY_ID"),
                    token.toCharArray(), result.getString("KEY_EMAIL")));
        });
    }

    /** The page's answer as KEY_ID, KEY_EMAIL and KEY_ACCESSTOKEN (the ID token). */
    @Override
    public void login(Activity activity, NPAuthListener listener) {
        appleOAuth.signIn(activity, new NXPAppleOAuthInterface.SignInCallback() {
            @Override
            public void onSignIn(@NonNull Bundle data) {
                Bundle result = new Bundle();
                // The keys NXPAppleWebOAuth answers with.
                result.putString("KEY_ID", data.getString("userId"));
                result.putString("KEY_EMAIL", data.getString("email"));
                result.putString("KEY_ACCESSTOKEN", data.getString("idToken"));
                dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", result);
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMessage) {
                dispatchResult(listener, errorCode, errorMessage, null);
            }
        });
    }

    @Override
    public void logout(Context context, NPAuthListener listener) {
        appleOAuth.signOut();
        dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", null);
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener listener) {
        String token = appleOAuth.getAccessToken();
        if (token == null) {
            dispatchResult(listener, NXToyErrorCode.APPLE_AUTH_INTERNAL_ERROR.getCode(), "not signed in", null);
            return;
        }
        Bundle result = new Bundle();
        result.putString("KEY_ACCESSTOKEN", token);
        dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", result);
    }

    @Override
    public void getUserInfo(Context context, NPAuthListener listener) {
        Bundle result = new Bundle();
        result.putString("KEY_ID", appleOAuth.getUserId());
        result.putString("KEY_EMAIL", appleOAuth.getEmail());
        dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", result);
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        dispatchResult(listener, appleOAuth.isConnected() ? NXToyErrorCode.SUCCESS.getCode()
                : NXToyErrorCode.APPLE_AUTH_INTERNAL_ERROR.getCode(), "", null);
    }

    @Override
    public void getFriends(Context context, boolean isNext, NPAuthFriendsListener listener) {
        if (listener != null) {
            listener.onResult(90200, "not support", false, null);
        }
    }
}
