package kr.co.callalin.npaccount.auth;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.auth.selector.login.NUILoginSelectDialog;
import com.callalin.platform.ui.service.NUIService;

import java.util.List;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.request.NXPSignInWithTicketRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.NXToyLogoutRequest;
import kr.co.callalin.npaccount.auth.result.NXPSignInWithTicketResponse;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Sign-in and sign-out of the account SDK over the saved session (NXToySessionManager).
 * Sign-out expires the token on the server and clears the session. A sign-in with a login type
 * goes through its provider in NXPProviderManager (with the environment's OTP step where the
 * provider hands a credential); the provider's credential then signs in on the server
 * (signIn.nx) and the signed-in user becomes the session. A provider's own refusal reaches the
 * listener as the provider's error.
 */
public class NXToyAuthManager {

    private static final NXToyAuthManager instance = new NXToyAuthManager();

    public static NXToyAuthManager getInstance() {
        return instance;
    }

    private static void dispatch(@Nullable NPListener listener, NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** The answer of a sign-in whose login type has no provider registered (its SDK is not there). */
    private static ToyLoginResult providerSignInUnavailable(int loginType) {
        ToyLog.d("Sign-in with provider " + loginType + " is not available");
        return new ToyLoginResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "Sign-in canceled", "The sign-in provider is not available", NXToyRequestTag.Login.getValue());
    }

    public void loginWithType(Activity activity, int loginType, NPListener listener) {
        signInWithProvider(activity, loginType, listener);
    }

    public void changeAccount(Activity activity, int loginType, NPListener listener) {
        signInWithProvider(activity, loginType, listener);
    }

    /**
     * The registry is filled on the first sign-in (its Nexon.com provider is always there once it
     * is); the lookup runs on the UI thread after the registration.
     */
    private void signInWithProvider(Activity activity, int loginType, NPListener listener) {
        NXPProviderManager manager = NXPProviderManager.getInstance();
        if (manager.getProvider(NXToyLoginType.LoginTypeNXCom.getValue()) == null) {
            manager.initialize(activity);
        }
        activity.runOnUiThread(() -> {
            NPAuthPlugin provider = manager.getProvider(loginType);
            if (provider == null) {
                dispatch(listener, providerSignInUnavailable(loginType));
                return;
            }
            if (provider instanceof NXPSignIn) {
                NPAuthPlugin decorated = manager.getDecoratedAuthPlugin(provider);
                ((NXPSignIn) decorated).signIn(activity, new NXPProviderAuthenticationListener() {
                    @Override
                    public void onSuccess(@NonNull NXPProviderAuthenticationInfo info) {
                        signInWithAuthInfo(activity, info, listener);
                    }

                    @Override
                    public void onFailure(@NonNull NXPAuthError error) {
                        dispatch(listener, providerError(error.errorCode, error.errorText, error.errorDetail));
                    }
                });
                return;
            }
            // A provider of the older kind answers its login with the user's id and access token.
            provider.login(activity, (code, text, data) -> {
                if (code != NXToyErrorCode.SUCCESS.getCode() || data == null) {
                    dispatch(listener, providerError(code, text, ""));
                    return;
                }
                String token = data.getString("KEY_ACCESSTOKEN", "");
                signInWithAuthInfo(activity, new NXPProviderAuthenticationInfo(loginType, data.getString("KEY_ID"), token == null ? null : token.toCharArray()), listener);
            });
        });
    }

    private static ToyLoginResult providerError(int code, String text, String detail) {
        return new ToyLoginResult(code, text == null ? "" : text, detail == null ? "" : detail, NXToyRequestTag.Login.getValue());
    }

    /**
     * Signs in on the server with a provider's authentication. A web ticket (the console web
     * login's) goes to signInWithTicket.nx, any other credential to signIn.nx; the signed-in user
     * becomes the session, keeping the provider's login type when the server names none.
     */
    public void signInWithAuthInfo(Activity activity, NXPProviderAuthenticationInfo authInfo, NPListener listener) {
        String ticket = authInfo.getTicket();
        if (ticket == null || ticket.isEmpty()) {
            NXToySignInRequest request = new NXToySignInRequest(authInfo);
            authInfo.clearPasswordChars();
            NXToyRequestPostman.getInstance().postRequest(request, response -> {
                if (response.errorCode != NXToyErrorCode.SUCCESS.getCode() || !(response instanceof ToyLoginResult)) {
                    dispatch(listener, new ToyLoginResult(response.errorCode, response.errorText, response.errorDetail, NXToyRequestTag.Login.getValue()));
                    return;
                }
                onSignedIn((ToyLoginResult) response, authInfo, listener);
            });
            return;
        }
        NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance();
        NXPSignInWithTicketRequest request = new NXPSignInWithTicketRequest(ticket, pref.getLocale(), pref.getUUID(), pref.getAppId());
        NXToyRequestPostman.getInstance().postRequest(request, response -> {
            if (response.errorCode != NXToyErrorCode.SUCCESS.getCode() || !(response instanceof NXPSignInWithTicketResponse)) {
                dispatch(listener, new ToyLoginResult(response.errorCode, response.errorText, response.errorDetail, NXToyRequestTag.Login.getValue()));
                return;
            }
            onSignedIn(((NXPSignInWithTicketResponse) response).convertToLoginResult(), authInfo, listener);
        });
    }

    private static void onSignedIn(ToyLoginResult result, NXPProviderAuthenticationInfo authInfo, NPListener listener) {
        result.requestTag = NXToyRequestTag.Login.getValue();
        if (result.result.loginType == 0) {
            result.result.loginType = authInfo.getLoginType();
        }
        NXToySession session = new NXToySession(result.result.guid, result.result.loginType, result.result.token);
        session.setNpsn(result.result.npSN);
        session.setLoginTermsList(result.result.termsAgree);
        NXToySessionManager.getInstance().onUpdateUser(session);
        dispatch(listener, result);
    }

    public void signInWithPendingAuthenticationInfo(Activity activity, NPListener listener) {
        dispatch(listener, providerSignInUnavailable(NXToySessionManager.getInstance().getSession().getType()));
    }

    /**
     * The login select screen with the login types the SDK keeps as its default list; the
     * listener hears the sign-in the user makes there, or the cancel when it is closed.
     */
    public void showDefaultLoginSelector(Activity activity, NPListener listener) {
        List<Integer> loginTypes = NXToyCommonPreferenceController.getInstance().getDefaultLoginTypeList();
        int formerLoginType = NXToySessionManager.getInstance().getSession().getType();
        NUILoginSelectDialog.newInstance(activity, loginTypes, formerLoginType, true, new NXPLoginViewDelegateImpl(),
                result -> dispatch(listener, result), null).showDialog(activity, NUILoginSelectDialog.TAG);
    }

    /**
     * Opens the account menu over the activity: the signed-in user's login type, the service's
     * login types (enterToy's useMemberships) to change or link to; the listener hears the change,
     * sign-out, or USER_CANCEL when the menu is closed.
     */
    public void showAccountMenu(Activity activity, NPListener listener) {
        java.util.List<Integer> memberships = new java.util.ArrayList<>();
        try {
            com.google.gson.JsonArray types = com.google.gson.JsonParser.parseString(com.callalin.core.preference.NXToyCommonPreferenceController.getInstance().getUseMemberships()).getAsJsonArray();
            for (com.google.gson.JsonElement type : types) {
                memberships.add(type.getAsInt());
            }
        } catch (RuntimeException e) {
            ToyLog.d("No login types from enterToy: " + e.getMessage());
        }
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        int formerLoginType = session == null ? -1 : session.getType();
        activity.runOnUiThread(() -> com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog.Companion.newInstance(activity, memberships, formerLoginType,
                true, new NXPLoginViewDelegateImpl(), result -> dispatch(listener, result))
                .showDialog(activity, com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog.TAG));
    }

    /**
     * Account deletion: a service whose account system can't delete accounts (NUIService's
     * canDeleteAccount) answers NexonAccountWithdrawalNotSupported; otherwise the account of the
     * service's environment deletes it (NUIAuth.deleteAccount) and the listener hears its outcome.
     */
    public void deleteAccount(Activity activity, NPListener listener) {
        if (!NUIService.getInstance().canDeleteAccount()) {
            dispatch(listener, new NXToyResult(AuthErrorCode.NexonAccountWithdrawalNotSupported.value, "Account deletion is not supported", "", NXToyRequestTag.Logout.getValue()));
            return;
        }
        NUIAuth.deleteAccount(activity, error -> {
            dispatch(listener, error == null
                    ? new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.Logout.getValue())
                    : new NXToyResult(error.getCode(), error.getMessage(), error.getDetail(), NXToyRequestTag.Logout.getValue()));
            return kotlin.Unit.INSTANCE;
        });
    }

    public void disconnectAuthProvider(int loginType, NPListener listener) {
        dispatch(listener, new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.Logout.getValue()));
    }

    public void deleteLocalCredential(Context context) {
        NUIAuth.deleteLocalCredential(context);
    }

    /** The guest id lives in the guest provider's own preferences, which NUIAuth clears. */
    public void deleteGuestUserId() {
        NUIAuth.deleteGuestUserId();
    }

    /** Clears the saved session on this device only; the listener hears success. */
    public void internalSignOut(NPListener listener) {
        NXToySessionManager.getInstance().onUpdateUser(null);
        dispatch(listener, new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.Logout.getValue()));
    }

    /**
     * Signs the user out: the token is expired on the server and the saved session cleared. The
     * listener hears the server's answer; with nobody signed in it hears
     * NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER and nothing is sent.
     */
    public void logout(@Nullable Activity activity, @Nullable NPListener listener) {
        NXToySession session = NXToySessionManager.getInstance().getValidSession();
        if (session == null) {
            dispatch(listener, new NXToyResult(NXToyErrorCode.NOT_USED_GUEST_USER_OR_NOT_LOGINED_USER.getCode(), "Not signed in", "", NXToyRequestTag.Logout.getValue()));
            return;
        }
        NXPAuthRequestCredential credential = new NXPAuthRequestCredential(session.getUserId(), session.getNptoken());
        NXToySessionManager.getInstance().onUpdateUser(null);
        NXToyRequestPostman.getInstance().postRequest(new NXToyLogoutRequest(credential), result -> {
            result.requestTag = NXToyRequestTag.Logout.getValue();
            dispatch(listener, result);
        });
    }
}
