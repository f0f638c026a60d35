/*
 * Shows a login-method picker in a dialog and, once the user picks a provider, fetches an SN
 * result for that account and reports it through NXPGetNexonSNListener. A pick goes from onClick
 * either to the native path (provider plugin sign-in, after first logging the plugin out if the
 * picked type differs from the current one) or to the web path (a registered OAuth provider, else
 * an embedded TPA web dialog). Both paths end in requestNexonSNWithAuthInfo or
 * requestNexonSNWithToken, which post a server request and, on success, call the listener and
 * dismiss the dialog. A Turnstile challenge error re-enters the same request with the verification
 * token attached. createView, onClick and useNative read getArguments() without a null check, so
 * the dialog needs the Bundle that newInstance builds, and setResultListener should be called
 * before it is shown.
 */
package com.callalin.platform.ui.auth.provider.kr.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPTurnstileProviderAuthenticationInfo;
import com.callalin.platform.auth.model.NXPTurnstileVerificationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType;
import com.callalin.platform.ui.auth.history.NXPLoginHistoryDialog;
import com.callalin.platform.ui.auth.oauth.NXPOAuthManager;
import com.callalin.platform.ui.auth.oauth.NXPOAuthProvider;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.selector.login.view.NUILoginSelectView;
import com.callalin.platform.ui.auth.turnstile.NUITurnstile;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Arrays;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByMembershipIdRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByNXKLoginRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByTPARequest;
import kr.co.callalin.npaccount.auth.result.NXToyGetNexonSNByMembershipIdResult;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

/**
 * Registers itself as the select view's login-button listener, so every login button press arrives
 * in onClick as a string tag that is parsed into a login type value.
 */
public class NPGetNexonSNDialog extends NPDialogBase implements NUILoginSelectView.NUILoginButtonClickListener {
    /**
     * Read by useNative with a default of true. When false, every picked type except
     * LoginTypeNXCom goes to the web path.
     */
    public static final String KEY_USE_NATIVE_TPA      = "use_native_tpa";
    /**
     * Read by getCurrentLoginType with a default of LoginTypeNotLogined and compared with the
     * picked type to decide whether the provider plugin is logged out before signing in.
     */
    public static final String KEY_CURRENT_LOGIN_TYPE  = "current_login_type";
    /**
     * Title and description may be stored as null; createView falls back to localized strings for
     * null or empty values.
     */
    public static final String KEY_TITLE               = "title";
    public static final String KEY_DESCRIPTION         = "description";

    public static final String KEY_TOY_RESULT = "toyresult";
    public static final String KEY_SESSION = "session";
    public static final String KEY_TPATOKEN = "token";
    public static final String KEY_TPASTATE = "state";

    /**
     * The second onSuccess argument is null on the TPA token path and whenever the native option
     * is off; onFailure is only reached here by a back press or the close button.
     */
    public interface NXPGetNexonSNListener {
        void onSuccess(@NonNull NXToyNexonSNResult result, @Nullable NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo);

        void onFailure(int errorCode, @NonNull String errorText);
    }

    /**
     * Internal bridge between the two server lookups and onAuthInfoResult; it also receives the
     * error result built locally when the password is empty.
     */
    public interface GetNexonSNCallback {
        void onComplete(@NonNull NXToyNexonSNResult result);
    }

    /**
     * Optional; each call site checks it for null, so a dialog without a listener still runs but
     * reports nothing.
     */
    private NXPGetNexonSNListener resultListener;

    public static final String TAG = "NPGetNexonSNDialog";

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflated root must stay an NUILoginSelectView, because onConfigurationChanged casts
        // getView() back to that type.
        NUILoginSelectView loginSelectView = (NUILoginSelectView) inflater.inflate(R.layout.nui_login_select_view_light, container, false);

        ToyLog.it(NXToyIntegrationTestCode.UseTPA,"CreateView with TPA.");

        // title, description
        Bundle args = getArguments();
        // Example: a null or "" title becomes the localized nplogin_login string; the description
        // below follows the same rule with np_login_guide_msg.
        String title = args.getString(KEY_TITLE, null);
        if (NXStringUtil.isNullOrEmpty(title)) {
            title = getLocalizedContext().getString(R.string.nplogin_login);
        }
        loginSelectView.setTitleText(title);

        String description = args.getString(KEY_DESCRIPTION, null);
        if (NXStringUtil.isNullOrEmpty(description)) {
            description = getLocalizedContext().getString(R.string.np_login_guide_msg);
        }
        loginSelectView.setDescriptionText(description);


        loginSelectView.setMembershipList(getMembershipList());
        // Takes the activity so the membership buttons can be laid out for it; the same call is
        // repeated on configuration changes.
        loginSelectView.updateMembershipUI(getActivity());
        loginSelectView.setOnLoginButtonClickListener(this);
        loginSelectView.setOnCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseButtonClicked(view);
            }
        });

        // This config flag only moves the login history button; the history click listener below
        // is attached either way.
        if (NXPApplicationConfigManager.getInstance().getLoginHistoryButtonRightAlignEnabled()) {
            loginSelectView.setLoginHistoryButtonToRight();
        }
        loginSelectView.setOnHistoryRequestClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLoginHistoryButton(view);
            }
        });

        return loginSelectView;
    }

    /**
     * Fixed list of five login types offered by the picker; Arrays.asList returns a fixed-size
     * list, so it cannot be added to later.
     */
    private List<Integer> getMembershipList() {
        return Arrays.asList(
                NXToyLoginType.LoginTypeNXCom.getValue(),
                NXToyLoginType.LoginTypeFaceBook.getValue(),
                NXToyLoginType.LoginTypeGoogle.getValue(),
                NXToyLoginType.LoginTypeNaver.getValue(),
                NXToyLoginType.LoginTypeApple.getValue());
    }

    /**
     * Routes the close button through onBackPressed so a close is reported to the listener exactly
     * like a back press.
     */
    private void onCloseButtonClicked(View view) {
        NPGetNexonSNDialog.this.onBackPressed();
    }

    private void onClickLoginHistoryButton(View view) {
        // Opens the login history dialog with the AGREE alert type on the hosting activity.
        NXPLoginHistoryDialog dialog = NXPLoginHistoryDialog.newInstance(getActivity(), NXPLoginHistoryAlertType.AGREE);
        dialog.showDialog(getActivity(), "NPDialogBase");
    }

    @Override
    public void onBackPressed() {
        // While a request is in progress back is ignored, so the listener cannot get a cancel
        // failure and then a success from the pending callback.
        if (isShowingProgressDialog()) {
            return;
        }

        // The cancel is reported before super.onBackPressed closes the dialog.
        if (this.resultListener != null) {
            this.resultListener.onFailure(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user canceled");
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // getView() is null when no view exists, and isAdded guards against getActivity()
        // returning null after detach.
        NUILoginSelectView loginSelectView = (NUILoginSelectView) getView();
        if (loginSelectView != null && isAdded()) {
            loginSelectView.updateMembershipUI(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().getWindow().setLocalFocus(true, true);
    }


    @Override
    public void onClick(@NonNull String tag) {
        // A tag that is not a number, such as "abc", is logged and the click is ignored.
        int loginType = -1;
        try {
             loginType = Integer.parseInt(tag);
        } catch (NumberFormatException e) {
            ToyLog.e("parse failed. tag:" + tag +", exception:" + e);
            return;
        }

        // Example: with the native option off, a Google pick goes to the web path, while an NXCom
        // pick always takes the native path regardless of the option.
        if (useNative() == false && loginType != NXToyLoginType.LoginTypeNXCom.getValue()) {
            getNexonSNFromWeb(loginType);
            return;
        }

        getNexonSNFromNative(loginType);
    }

    private int getCurrentLoginType() {
        Bundle args = getArguments();
        return args.getInt(KEY_CURRENT_LOGIN_TYPE, NXToyLoginType.LoginTypeNotLogined.getValue());
    }

    private void getNexonSNFromNative(int loginType) {
        // With no registered plugin the click is only logged; the picker stays open with no
        // message to the user.
        final NPAuthPlugin authPlugin = NXPProviderManager.getInstance().getProvider(loginType);
        if (authPlugin == null) {
            ToyLog.d("authPlugin is null!! loginType:" + loginType);
            return;
        }

        int currentLoginType = getCurrentLoginType();
        // Example: current type Google and picked Facebook, so the Facebook plugin is logged out
        // first and sign-in starts in the logout callback; matching types sign in directly.
        if (currentLoginType != loginType) {
            authPlugin.logout(getActivity(), (errorCode, errorText, result) -> onNativeLogoutFinished(authPlugin, errorCode, errorText, result));
            return;
        }

        getNexonSNWithProvider(authPlugin);
    }

    private void getNexonSNWithProvider(@NonNull NPAuthPlugin authPlugin) {

        // Only plugins that also implement NXPSignIn can start a sign-in; others are logged and
        // nothing is shown.
        if (authPlugin instanceof NXPSignIn == false) {
            ToyLog.e("Can not support type. serviceName:" + authPlugin.getServiceName());
            return;
        }

        // Each listener branch dismisses this progress dialog before the next step, which may show
        // its own.
        showProgressDialog();


        NXPProviderAuthenticationListener nxpProviderAuthenticationListener = new NXPProviderAuthenticationListener() {
            @Override
            public void onSuccess(@NonNull NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo) {
                dismissProgressDialog();
                requestNexonSNWithAuthInfo(nxpProviderAuthenticationInfo);
            }

            @Override
            public void onFailure(@NonNull NXPAuthError nxpAuthError) {
                dismissProgressDialog();

                int errorCode = nxpAuthError.errorCode;
                // A Turnstile challenge is not an end state: the pending auth info inside the
                // error is retried after verification.
                if (errorCode == AuthErrorCode.NeedTurnstileVerification.value) {
                    handleTurnstileVerification(nxpAuthError);
                    return;
                }

                showSignInErrorMessageUsingAlertDialog(errorCode, nxpAuthError.errorDetail);
            }
        };

        Activity activity = getActivity();

        // For the NXCom provider the hosting activity's intent is flagged with featureGetNexonSN,
        // and an empty intent is created if the activity has none.
        if (authPlugin.getProviderCode() == NXToyLoginType.LoginTypeNXCom.getValue()) {
            Intent intent = activity.getIntent();
            if(intent == null) {
                intent = new Intent();
            }

            intent.putExtra("featureGetNexonSN", true);
            activity.setIntent(intent);
        }

        ((NXPSignIn) authPlugin).signIn(activity, nxpProviderAuthenticationListener);
    }

    /**
     * Any exception while pulling the pending auth info out of dataSet (for example a failed cast)
     * or while showing the Turnstile dialog becomes an internal-logic error alert. The onError
     * reference passes the challenge's code and message to the same alert formatter used for
     * sign-in errors.
     */
    private void handleTurnstileVerification(@NonNull final NXPAuthError nxpPendingAuthenticationError) {
        try {
            NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo =
                    (NXPProviderAuthenticationInfo) nxpPendingAuthenticationError.dataSet.get("NXPProviderAuthenticationInfo");
            NUITurnstile turnstile = new NUITurnstile();
            turnstile.showTurnstileDialog(
                    getActivity(),
                    cfToken -> onTurnstileCompleted(nxpProviderAuthenticationInfo, cfToken),  // onVerified
                    this::showSignInErrorMessageUsingAlertDialog                               // onError
            );
        } catch (Exception e) {
            showSignInErrorMessageUsingAlertDialog(NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode(),
                    "Exception occurred while creating NXPPendingAuthenticationInfo instance(errorCode: 2701), message is: " + e.getMessage());
        }
    }

    /**
     * Wraps the original auth info with the Turnstile token and sends it back through
     * requestNexonSNWithAuthInfo, so the lookup is repeated with the same credentials.
     */
    private void onTurnstileCompleted(@NonNull NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo, @NonNull String cfToken) {
        NXPTurnstileProviderAuthenticationInfo pendingAuthenticationInfo = new NXPTurnstileProviderAuthenticationInfo(nxpProviderAuthenticationInfo, cfToken, null);
        requestNexonSNWithAuthInfo(pendingAuthenticationInfo);
    }

    /**
     * Web path: a registered OAuth provider takes priority and handles the whole flow; only
     * without one is the embedded TPA web dialog used.
     */
    private void getNexonSNFromWeb(int loginType) {
        //getNexonSN with web
        final NPAuthPlugin authPlugin = NXPProviderManager.getInstance().getProvider(loginType);
        if (authPlugin == null) {
            ToyLog.e("authPlugin is null. loginType:" + loginType);
            return;
        }

        String serviceName = authPlugin.getServiceName();
        ToyLog.dd("Login TPA : " + serviceName);

        NXPOAuthProvider provider = NXPOAuthManager.getInstance().getProvider(loginType);
        if (provider != null) {
            showProgressDialog();
            provider.performAuthorizationRequest(getActivity(), new NXPOAuthProvider.OAuthResultListener() {
                @Override
                public void onFailure(@NonNull String errorMessage) {
                    dismissProgressDialog();
                    showAlertMessage(errorMessage);
                }

                @Override
                public void onSuccess(@NonNull NXPProviderAuthenticationInfo authenticationInfo) {
                    dismissProgressDialog();
                    requestNexonSNWithAuthInfo(authenticationInfo);
                }
            });
            return;
        }

        // The TPA dialog yields a token and state pair, which goes to requestNexonSNWithToken
        // rather than the auth-info lookups.
        NXPNXComLoginByTPADialog tpaDialog = NXPNXComLoginByTPADialog.newInstance(getActivity(), serviceName);

        tpaDialog.setResultListener(new NXPNXComLoginByTPADialog.WebTPACallback() {
            @Override
            public void onFailure(@NonNull String errorText) {
                showAlertMessage(errorText);
            }

            @Override
            public void onSuccess(@NonNull String tpaToken, @NonNull String tpaState) {
                requestNexonSNWithToken(tpaToken, tpaState);
            }
        });

        // Closing the TPA dialog only shows a cancel alert; the listener is not told and the
        // picker stays open for another attempt.
        tpaDialog.setCloseListener(() -> showLoginCanceledMessage());

        tpaDialog.showDialog(getActivity(), "NPDialogBase");
    }

    /**
     * The password is sent only for the Naver type, converted from its char array to a String;
     * every other type sends null.
     */
    private void getNexonSNByMembershipInfo(@NonNull NXPProviderAuthenticationInfo authenticationInfo, @NonNull final GetNexonSNCallback callback) {
        String password = null;
        if (authenticationInfo.getLoginType() == NXToyLoginType.LoginTypeNaver.getValue()) {
            char[] passwordChars = authenticationInfo.getPasswordChars();
            if (passwordChars != null) {
                password = new String(passwordChars);
            }
        }

        NXToyGetNexonSNByMembershipIdRequest request = new NXToyGetNexonSNByMembershipIdRequest(authenticationInfo.getLoginType(),
                authenticationInfo.getId(),
                authenticationInfo.getFbBizToken(),
                password);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult getNexonSNResult) {
                ToyLog.dd("getNexonSNResult:" + getNexonSNResult);
                // The cast relies on the postman returning the membership-id result type for this
                // request.
                callback.onComplete(convertToNexonSNResult((NXToyGetNexonSNByMembershipIdResult) getNexonSNResult));
            }
        });
    }

    /**
     * Copies error fields and IDs into the common result type. guid is set only when npSN is
     * non-zero, and the numeric SN is parsed from the string form, e.g. "12345" becomes 12345L. A
     * non-numeric or null string is logged, and the numeric field is left unset.
     */
    private NXToyNexonSNResult convertToNexonSNResult(@NonNull NXToyGetNexonSNByMembershipIdResult nxToyGetNexonSNTokenResult) {
        NXToyNexonSNResult nxToyNexonSNResult = new NXToyNexonSNResult();
        nxToyNexonSNResult.errorCode = nxToyGetNexonSNTokenResult.errorCode;
        nxToyNexonSNResult.errorText = nxToyGetNexonSNTokenResult.errorText;
        nxToyNexonSNResult.errorDetail = nxToyGetNexonSNTokenResult.errorDetail;
        nxToyNexonSNResult.result.memSNUuid = nxToyGetNexonSNTokenResult.result.memSNUuid;
        nxToyNexonSNResult.result.nexonSNString = nxToyGetNexonSNTokenResult.result.nexonSN;
        nxToyNexonSNResult.result.npSN = nxToyGetNexonSNTokenResult.result.npSN;
        if (nxToyNexonSNResult.result.npSN != 0) {
            nxToyNexonSNResult.result.guid = String.valueOf(nxToyNexonSNResult.result.npSN);
        }

        try {
            nxToyNexonSNResult.result.nexonSN = Long.parseLong(nxToyNexonSNResult.result.nexonSNString);
        } catch (NumberFormatException e) {
            ToyLog.d("numberFormatException e:" + e);
        }

        return nxToyNexonSNResult;
    }

    /**
     * ID and password lookup. An empty or null password produces a local error result without any
     * request, which onAuthInfoResult then shows as "password is empty".
     */
    private void getNexonSNByNexonAuthInfo(@NonNull NXPProviderAuthenticationInfo authenticationInfo, @NonNull final GetNexonSNCallback callback) {
        char[] passwordChars = authenticationInfo.getPasswordChars();
        if (NXCharUtil.isNullOrEmpty(passwordChars)) {
            NXToyNexonSNResult nxToyNexonSNResult = new NXToyNexonSNResult(NXToyErrorCode.TOY_SDK_INTERNAL_LOGIC_ERROR.getCode(), "password is empty");
            callback.onComplete(nxToyNexonSNResult);
            return;
        }

        // The Turnstile token stays empty unless the auth info carries a verification token.
        String cfToken = "";
        if (authenticationInfo instanceof NXPTurnstileVerificationInfo) {
            cfToken = ((NXPTurnstileVerificationInfo) authenticationInfo).getCfToken();
        }

        NXToyGetNexonSNByNXKLoginRequest request = new NXToyGetNexonSNByNXKLoginRequest(authenticationInfo.getId(), passwordChars, cfToken);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                onNexonAuthResult(callback, result);
            }
        });
    }

    /**
     * Fills the string SN from the numeric one, the reverse of convertToNexonSNResult, so both
     * forms are present whichever lookup ran.
     */
    private static void onNexonAuthResult(GetNexonSNCallback callback, NXToyResult getNexonSNResult) {
        NXToyNexonSNResult nexonSNResult = (NXToyNexonSNResult)getNexonSNResult;
        nexonSNResult.result.nexonSNString = String.valueOf(nexonSNResult.result.nexonSN);
        callback.onComplete(nexonSNResult);
    }

    /**
     * The logout outcome is ignored; sign-in starts even if the logout reported an error.
     */
    private void onNativeLogoutFinished(NPAuthPlugin authPlugin, int errorCode, String errorText, Bundle result) {
        getNexonSNWithProvider(authPlugin);
    }

    /**
     * Token path: a non-success result shows its error text and leaves the picker open, while a
     * success fills the string SN, reports it with null auth info and dismisses.
     */
    private void requestNexonSNWithToken(String tpaToken, String tpaState) {
        showProgressDialog();

        NXToyGetNexonSNByTPARequest postmanRequest = new NXToyGetNexonSNByTPARequest(tpaToken, tpaState);
        NXToyRequestPostman.getInstance().postRequest(postmanRequest, new NXToyRequestListener() {

            @Override
            public void onComplete(NXToyResult nxtoyNexonsnResult) {
                ToyLog.dd("nxtoyNexonsnResult:" + nxtoyNexonsnResult);
                dismissProgressDialog();
                if (nxtoyNexonsnResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    showAlertMessage(nxtoyNexonsnResult.errorText);
                    return;
                }

                if (NPGetNexonSNDialog.this.resultListener != null) {
                    NXToyNexonSNResult result = (NXToyNexonSNResult) nxtoyNexonsnResult;
                    result.result.nexonSNString = Long.toString(result.result.nexonSN);

                    NPGetNexonSNDialog.this.resultListener.onSuccess(result, null);
                }

                NPGetNexonSNDialog.this.dismiss();
            }
        });
    }

    /**
     * Routes by login type: NXCom auth info goes to the ID and password lookup, all other types to
     * the membership-id lookup; both end in onAuthInfoResult.
     */
    private void requestNexonSNWithAuthInfo(@NonNull final NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo) {
        showProgressDialog();

        GetNexonSNCallback resultCallback = new GetNexonSNCallback() {
            @Override
            public void onComplete(@NonNull NXToyNexonSNResult result) {
                onAuthInfoResult(nxpProviderAuthenticationInfo, result);
            }
        };
        if (nxpProviderAuthenticationInfo.getLoginType() == NXToyLoginType.LoginTypeNXCom.getValue()) {
            getNexonSNByNexonAuthInfo(nxpProviderAuthenticationInfo, resultCallback);
        } else {
            getNexonSNByMembershipInfo(nxpProviderAuthenticationInfo, resultCallback);
        }
    }

    /**
     * Three outcomes: a Turnstile challenge retries with the same auth info, success reports and
     * dismisses, and any other error clears the password and shows the error text.
     */
    private void onAuthInfoResult(NXPProviderAuthenticationInfo nxpProviderAuthenticationInfo, NXToyNexonSNResult result) {
        dismissProgressDialog();
        int errorCode = result.errorCode;
        if (errorCode == AuthErrorCode.NeedTurnstileVerification.value) {
            NXPAuthError nxpPendingAuthenticationError = new NXPAuthError(result.errorCode, result.errorText, result.errorDetail, nxpProviderAuthenticationInfo);
            handleTurnstileVerification(nxpPendingAuthenticationError);
        } else if (errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            if (resultListener != null) {
                // The provider auth info is passed to the listener only on the native path; web
                // results report null.
                NXPProviderAuthenticationInfo redundantInfo = null;
                if (useNative() == true)
                    redundantInfo = nxpProviderAuthenticationInfo;

                resultListener.onSuccess(result, redundantInfo);
            }
            dismiss();
        } else {
            // The password is cleared only on this failure branch. The Turnstile branch must keep
            // it because the NXCom retry rejects an empty password.
            nxpProviderAuthenticationInfo.clearPasswordChars();
            showAlertMessage(result.errorText);
        }
    }

    /**
     * If the dialog is detached from its activity the message is dropped silently; the OK button
     * has no listener and only closes the alert.
     */
    private void showAlertMessage(@NonNull String msg) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        String msgOkButton = getLocalizedContext().getString(R.string.confirm);

        NUIAlertDialog alertDialog = new NUIAlertDialog(activity);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(msgOkButton, null);
        alertDialog.show();
    }

    /**
     * Four provider-specific cancel codes are collapsed into the generic cancel code with a
     * localized message, e.g. a Google cancel shows the localized cancel text followed by the
     * LOGIN_USER_CANCELED code in parentheses. Other codes keep their own message.
     */
    private void showSignInErrorMessageUsingAlertDialog(int errorCode, String signInResMessage) {
        ToyLog.d("original errorCode:" + errorCode + " , message:" + signInResMessage);

        String errorMessage = signInResMessage;
        if (errorCode == NXToyErrorCode.GOOGLE_LOGIN_USER_CANCEL.getCode() ||
                errorCode == NXToyErrorCode.FACEBOOK_USER_CANCEL.getCode() ||
                errorCode == NXToyErrorCode.NAVERCHN_LOGIN_USER_CANCELED.getCode() ||
                errorCode == NXToyErrorCode.APPLE_AUTH_USER_CANCELED.getCode()) {
            errorCode = NXToyErrorCode.LOGIN_USER_CANCELED.getCode();
            errorMessage = getLocalizedContext().getString(R.string.npres_logincancel);
        }
        showAlertMessage(errorMessage + "(" + errorCode + ")");
    }

    /**
     * Builds the same "message(code)" format as the sign-in error alert for a user cancel.
     */
    private void showLoginCanceledMessage() {
        int errorCode = NXToyErrorCode.LOGIN_USER_CANCELED.getCode();
        Context localizedContext = getLocalizedContext();
        String json = localizedContext.getString(R.string.npres_logincancel);
        String s = json + "(" + errorCode + ")";

        showAlertMessage(s);
    }

    @NonNull
    private Context getLocalizedContext() {
        // Localizes from applicationContext, a base-class field, so strings can still be resolved
        // when the view is gone.
        return NUILocaleManager.localizedContext(applicationContext);
    }

    private boolean useNative() {
        Bundle bundle = getArguments();
        // A missing flag counts as native.
        return bundle.getBoolean(KEY_USE_NATIVE_TPA, true);
    }

    public static NPGetNexonSNDialog newInstance(@NonNull Activity activity,
                                                       @Nullable String title,
                                                       @Nullable String description,
                                                       boolean useNativeTPA,
                                                       int currentLoginType) {
        NPGetNexonSNDialog dialog = new NPGetNexonSNDialog();
        Bundle args = new Bundle();

        // Stores the toy default theme under "android:theme" alongside the dialog's own keys.
        args.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));

        args.putBoolean(KEY_USE_NATIVE_TPA, useNativeTPA);
        args.putInt(KEY_CURRENT_LOGIN_TYPE, currentLoginType);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESCRIPTION, description);

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setResultListener(NXPGetNexonSNListener resultListener) {
        this.resultListener = resultListener;
    }
}
