package com.callalin.platform.ui.auth.provider.jp;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

/**
 * Nexon Japan sign-in: the Nexon Japan login page (NXPNexonJapanOAuth) runs in a web dialog and
 * answers with the member number and email; the provider keeps no token.
 */
public class NXPNexonJapan extends NPAuthPlugin implements NXPSignIn {
    public static final String SERVICE_NAME = "nexonjapan";

    public NXPNexonJapan(Context context) {
        super(context);
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeNXJapan.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public boolean isConnected() {
        return false;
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

    @Override
    public void login(Activity activity, NPAuthListener listener) {
        new NXPNexonJapanOAuth(activity, listener).signIn(activity);
    }

    @Override
    public void logout(Context context, NPAuthListener listener) {
        dispatchResult(listener, NXToyErrorCode.SUCCESS.getCode(), "", null);
    }

    @Override
    public void getUserInfo(Context context, NPAuthListener listener) {
        dispatchResult(listener, 90200, "not support", null);
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {
        dispatchResult(listener, 90200, "not support", null);
    }

    @Override
    public void getFriends(Context context, boolean isNext, NPAuthFriendsListener listener) {
        if (listener != null) {
            listener.onResult(90200, "not support", false, null);
        }
    }
}
