/*
 * Signs a guest in with a locally stored credential and turns the server's reply into a provider
 * credential carrying a ticket. signIn calls login, which loads the local credential, posts a
 * guest sign-in request and passes the reply to loginResultHandler. That handler puts the ticket
 * into a Bundle, and signInResultHandler builds the credential from it. For certain error codes
 * signInResultHandler deletes the stored credential through logout and reports it as missing. The
 * public static callbacks reach the same handlers without going through login or signIn.
 */
package com.callalin.platform.ui.auth.provider.playnow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.playnow.NXPLocalCredential;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.request.NXPSignInGuestWithLocalCredentialRequest;
import kr.co.callalin.npaccount.auth.result.NXPSignInGuestWithLocalCredentialResponse;

public class NXPPlayNow extends NPAuthPlugin implements NXPSignIn {

    private static final String SERVICE_NAME = "playnow";

    public NXPPlayNow(Context context) {
        super(context);
    }

    @Override
    public void signIn(final @NonNull Activity activity, final @NonNull NXPProviderAuthenticationListener listener) {
        login(activity, new NPAuthListener() {
            @Override
            public void onResult(int errorCode, String errorText, Bundle extras) {
                signInResultHandler(activity, listener, errorCode, errorText, extras);
            }
        });
    }


    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypePlayNow.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public void isConnect(Context context, NPAuthListener listener) {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void login(Activity activity, NPAuthListener listener) {
        NXPLocalCredential localCredential = NXPLocalCredential.load(activity.getApplicationContext());
        // Without a stored credential no request is sent, and the listener receives the not-found
        // code with null extras.
        if(localCredential == null) {
            ToyLog.d("Do not have local credential. Need to login");
            listener.onResult(AuthErrorCode.PlayNowLocalCredentialNotFound.value, "local credential is null", null);
            return;
        }
        String playNowUserID = localCredential.playNowUserID;
        String mServiceID = NXPApplicationConfigManager.getInstance().getServiceId();
        String mCountry = NXToyCommonPreferenceController.getInstance().getCountry();
        String mUUID = NXToyCommonPreferenceController.getInstance().getUUID();
        String identifier = localCredential.identifier;
        // The request pairs the stored user ID and identifier with the app's service ID and the
        // country and UUID from common preferences, and its response arrives asynchronously in
        // loginCallback.
        NXPSignInGuestWithLocalCredentialRequest request = new NXPSignInGuestWithLocalCredentialRequest(mServiceID, mCountry ,mUUID, playNowUserID, identifier);

        NXToyRequestPostman.getInstance().postRequest(request, response -> {
            loginCallback(listener, response);
        });
    }

    /**
     * Static and public, so it needs no instance, and it only forwards to loginResultHandler.
     */
    public static void loginCallback(NPAuthListener listener, NXToyResult response) {
        loginResultHandler(listener, response);
    }

    private static void loginResultHandler(NPAuthListener listener, NXToyResult response) {
        Bundle extras = new Bundle();
        // Any non-success code is passed on with the server's text and an empty, non-null Bundle.
        if(response.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            listener.onResult(response.errorCode, response.errorText, extras);
            return;
        }
        // The cast relies on a successful reply to this request being the guest sign-in response
        // type, and its ticket is stored under the "ticket" key that signInResultHandler reads.
        NXPSignInGuestWithLocalCredentialResponse result = (NXPSignInGuestWithLocalCredentialResponse)response;
        String ticket = result.ticket;
        extras.putString("ticket", ticket);
        listener.onResult(NXToyErrorCode.SUCCESS.getCode(), "", extras);
    }

    @Override
    public void logout(Context context, NPAuthListener logoutListener) {
        NXPLocalCredential localCredential = NXPLocalCredential.load(context);
        // Deleting the stored credential makes the next login stop early with the not-found code,
        // and an absent credential is not treated as an error.
        if (localCredential != null) {
            localCredential.deleteLocalCredential();
        }

        // The listener may be null, as when signInResultHandler calls logout only to delete the
        // credential.
        if (logoutListener != null) {
            logoutListener.onResult(AuthErrorCode.Success.value, "", null);
        }
    }

    @Override
    public void getUserInfo(Context context, NPAuthListener userInfoListener) {
        if (userInfoListener != null) {
            userInfoListener.onResult(AuthErrorCode.Success.value, "", null);
        }
    }

    @Override
    public void getFriends(Context context, boolean isGameFriends, NPAuthFriendsListener friendsListener) {

    }

    public static void signInCallback(NXPPlayNow callbackInstance, Activity activity, NXPProviderAuthenticationListener listener, int errorCode, String errorText, Bundle extras) {
        callbackInstance.signInResultHandler(activity, listener, errorCode, errorText, extras);
    }

    private void signInResultHandler(Activity activity, NXPProviderAuthenticationListener listener, int errorCode, String errorText, Bundle extras) {
        // For these three codes the stored credential is deleted and the error is rewritten to the
        // not-found code, so the caller sees the same failure as when no credential existed.
        if (errorCode == AuthErrorCode.PlayNowNotFoundGuid.value
                || errorCode == AuthErrorCode.PlayNowNotExistUser.value
                || errorCode == AuthErrorCode.PlayNowInvalidLocalCredential.value) {

            logout(activity, null);
            listener.onFailure(new NXPAuthError(AuthErrorCode.PlayNowLocalCredentialNotFound.value
                    , "local credential is null"
                    , "local credential is null"));
            return;
        }

        // Other failures keep the original code and text, with an empty description.
        if (errorCode != NXToyErrorCode.SUCCESS.getCode() ) {
            listener.onFailure(new NXPAuthError(errorCode, errorText, ""));
            return;
        }

        // Reached only on success, when the extras came from loginResultHandler and hold the
        // ticket.
        String ticket = extras.getString("ticket");

        // The base credential carries only the PlayNow login type with empty or null other fields,
        // and the ticket is then added through the update builder.
        NXPProviderAuthenticationInfo credential = new NXPProviderAuthenticationInfo(
                NXToyLoginType.LoginTypePlayNow.getValue(), "",
                null, "");

        credential = new NXPProviderAuthenticationInfo.UpdateBuilder(credential)
                .setTicket(ticket)
                .build();

        listener.onSuccess(credential);
    }
}
