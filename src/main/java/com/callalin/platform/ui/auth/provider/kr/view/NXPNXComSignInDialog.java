/*
 * Shows a sign-in dialog with ID and password fields, sends the entered credentials through
 * NXToyRequestPostman and reports the outcome to an NXPProviderAuthenticationListener. The caller
 * builds it with newInstance, which stores the prefilled ID and the sign-up flag in the arguments
 * that createView reads, then attaches the listener and the NXPNexonComEventDelegate through the
 * setters. A sign-in click copies the password into a char array, clears the field and hands both
 * values to signIn, which picks one of two request types by the sign-up flag. onSignInResult then
 * either reports success and dismisses, or routes the error. Sign-up results from the delegate
 * either prefill the ID or feed straight back into signIn.
 */
package com.callalin.platform.ui.auth.provider.kr.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.kr.NXPNexonComEventDelegate;
import com.callalin.platform.ui.auth.util.NUILoginUtil;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Arrays;

import kr.co.callalin.npaccount.auth.request.NXPValidateNXLoginRequest;
import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNByNXKLoginRequest;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

/**
 * Both collaborators are set from outside and may stay null; every use of either one checks for
 * null first.
 */
public class NXPNXComSignInDialog extends NPDialogBase {

    public static final String TAG = "NXPNXComSignInDialog";

    /**
     * Also used to read the new account ID out of the result bundles of both sign-up flows.
     */
    public static final String KEY_NEXON_ACCOUNT_ID = "key_nexon_id";

    public static final String KEY_SUPPORT_SIGN_UP = "key_support_nexon_sign_up";

    private NUINexonLoginView nexonLoginView;

    /**
     * Decides both whether the sign-up button is shown and which request type signIn sends.
     */
    private boolean supportSignUp;

    private NXPNexonComEventDelegate eventHandler;

    private NXPProviderAuthenticationListener resultListener;

    public NXPNXComSignInDialog() {
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Bundle bundle = getArguments();

        // The layout's root must be an NUINexonLoginView for this cast to succeed.
        nexonLoginView = (NUINexonLoginView) inflater.inflate(R.layout.nxp_nexon_login_view, container, false);

        Context context = NUILocaleManager.localizedContext(applicationContext);

        nexonLoginView.setIdEditHint(context.getString(R.string.nplogin_id_hint));
        // Enables sign-in only when both fields are non-empty: with ID "abc" and an empty password
        // the button stays off, and typing one password character turns it on.
        nexonLoginView.setIdTextChangeListener((s, start, before, count) -> {
            String id = s.toString();

            if (id.length() == 0) {
                nexonLoginView.setLoginButtonEnabled(false);
            } else {
                boolean hasIdAndPasswordInput = !nexonLoginView.getPasswordText().isEmpty();

                nexonLoginView.setLoginButtonEnabled(hasIdAndPasswordInput);
            }
        });

        nexonLoginView.setPasswordEditHint(context.getString(R.string.nplogin_pw_hint));
        // Any edit to the password also clears the last error message.
        nexonLoginView.setPasswordTextChangeListener((s, start, before, count) -> {
            nexonLoginView.setErrorMessage("");

            String password = s.toString();
            if (password.length() == 0) {
                nexonLoginView.setLoginButtonEnabled(false);
            } else {
                boolean hasIdAndPasswordInput = !nexonLoginView.getIdText().isEmpty();

                nexonLoginView.setLoginButtonEnabled(hasIdAndPasswordInput);
            }
        });

        // Arguments are expected to be set, as newInstance does; a blank ID leaves the field
        // untouched.
        String accountId = bundle.getString(KEY_NEXON_ACCOUNT_ID, "");
        if (NXStringUtil.isNotBlank(accountId)) {
            nexonLoginView.setIdText(accountId);
        }

        //Login button in nexon.com sign in dialog
        nexonLoginView.setLoginButton(context.getString(R.string.nplogin_login), this::onClickSignInButton);

        //Sign up button in nexon.com sign in dialog
        supportSignUp = bundle.getBoolean(KEY_SUPPORT_SIGN_UP, true);
        // A missing flag defaults to true, so sign-up is offered unless turned off explicitly.
        if (supportSignUp) {
            nexonLoginView.setSignUpButton(context.getString(R.string.nxjoin_description), this::onClickSignUpButton);
        } else {
            nexonLoginView.setSignUpVisibility(View.GONE);
        }

        //Search id button in nexon.com sign in dialog
        nexonLoginView.setSearchIdButton(context.getString(R.string.nplogin_searchid_btn), this::onClickSearchIdButton);

        //Search password button in nexon.com sign in dialog
        nexonLoginView.setSearchPwButton(context.getString(R.string.nplogin_searchpw_btn), this::onClickSearchPasswordButton);

        //Close button
        nexonLoginView.setOnCloseButtonClickListener(this::onClickCloseButton);

        // Runs after the prefill, so the button starts disabled whatever the listeners did during
        // setup; only a later edit that leaves both fields non-empty enables it.
        nexonLoginView.setLoginButtonEnabled(false);

        return nexonLoginView;
    }

    @Override
    public void dismiss() {
        // Clears both fields and drops the view reference; the null guard makes a second dismiss
        // skip this step.
        if (nexonLoginView != null) {
            nexonLoginView.setIdText("");
            nexonLoginView.clearPasswordText();
            nexonLoginView = null;
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // While a request is in progress, back does nothing, so no cancellation is reported while
        // a result is still pending.
        if (isShowingProgressDialog())
            return;

        if ( resultListener != null ) {
            // The listener hears LOGIN_USER_CANCELED before the dialog closes; the close button
            // also reaches this path.
            NXPAuthError authError = new NXPAuthError(NXToyErrorCode.LOGIN_USER_CANCELED.getCode()
                    , "user cancel"
                    , "user cancel");
            resultListener.onFailure(authError);
        }

        super.onBackPressed();
    }

    // This method is invoked when the Close button is clicked
    private void onClickCloseButton(View view) {
        onBackPressed();
    }

    // This method is called when the search for id button is clicked
    private void onClickSearchIdButton(View view) {
        if (eventHandler != null) eventHandler.onSearchID(getActivity());
    }

    // This method is called when the search for password button is clicked
    private void onClickSearchPasswordButton(View view) {
        if (eventHandler != null) eventHandler.onSearchPassword(getActivity());
    }

    // This method is called when the sign in button is clicked
    private void onClickSignInButton(View view) {
        // Without a network, only a toast is shown and the typed password stays in the field.
        if (!NXPDevice.isAvailableNetwork(applicationContext)) {
            Context context = NUILocaleManager.localizedContext(applicationContext);
            NXToastUtil.show(applicationContext, context.getString(R.string.npres_check_network), Toast.LENGTH_SHORT);
            return;
        }

        // Save sign-in information to the autofill service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NUILoginUtil.saveAccountInfoToAutofillService(getActivity());
        }

        nexonLoginView.hideKeyboard();

        // The ID is trimmed, but the password is used exactly as typed.
        String id = nexonLoginView.getIdText().trim();

        Editable editablePassword = nexonLoginView.getPasswordTextEditable();
        // If the editable is null, nothing is sent and the field is not cleared.
        if (editablePassword == null) {
            ToyLog.e("EditText is null.");
            return;
        }

        // A char array, unlike a String, can be zero-filled once it is no longer needed; the field
        // is cleared right after the copy.
        char[] password = NXCharUtil.getChars(editablePassword);

        nexonLoginView.clearPasswordText();
        nexonLoginView.setErrorMessage("");

        signIn(id, password);
    }

    private void signIn(String accountId, char[] accountPassword) {
        Context context = NUILocaleManager.localizedContext(applicationContext);

        // A blank ID stops here, and the password is wiped because it will never be sent.
        if (NXStringUtil.isNullOrBlank(accountId)) {
            nexonLoginView.setErrorMessage(context.getString(R.string.nplogin_need_id));

            if (NXCharUtil.isNotEmpty(accountPassword)) {
                Arrays.fill(accountPassword, (char) 0);
            }
            return;
        }

        // An empty password has nothing to wipe, so it only shows the error.
        if (NXCharUtil.isNullOrEmpty(accountPassword)) {
            nexonLoginView.setErrorMessage(context.getString(R.string.nplogin_need_pw));
            return;
        }

        // Dismissed again in onSignInResult on both the success and error paths.
        showProgressDialog();

        String email = null;
        if (NXStringUtil.isValidEmail(accountId)) {
            email = accountId;
        }

        // The lambdas below need an effectively final copy.
        String finalEmail = email;

        // Both request types report to the same onSignInResult with the same captured values.
        if (supportSignUp) {
            NXPValidateNXLoginRequest request = new NXPValidateNXLoginRequest(accountId, accountPassword);
            NXToyRequestPostman.getInstance().postRequest(request, result -> onSignInResult(accountId, finalEmail, accountPassword, result));
        } else {
            NXToyGetNexonSNByNXKLoginRequest request = new NXToyGetNexonSNByNXKLoginRequest(accountId, accountPassword, "");
            NXToyRequestPostman.getInstance().postRequest(request, result -> onSignInResult(accountId, finalEmail, accountPassword, result));
        }
    }

    private void onSignInResult(String inputID, String inputEmail, char[] inputPassword, NXToyResult result) {
        // The progress dialog goes away before any result handling, which also lets back work
        // again.
        dismissProgressDialog();

        // The error handler gets the password before it is zero-filled, so the
        // NeedTurnstileVerification path can still put it into its authentication info.
        if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
            handleSignInError(result, inputID, inputEmail, inputPassword);
            Arrays.fill(inputPassword, (char) 0);
        } else {
            // With no listener the success is dropped silently, but the array is still wiped and
            // the dialog still closes.
            if (resultListener != null) {
                NXPProviderAuthenticationInfo authenticationInfo =
                        new NXPProviderAuthenticationInfo(
                                NXToyLoginType.LoginTypeNXCom.getValue()
                                , inputID
                                , inputPassword
                                , inputEmail
                        );
                resultListener.onSuccess(authenticationInfo);
            }

            Arrays.fill(inputPassword, (char) 0);
            dismiss();
        }
    }

    private void handleSignInError(NXToyResult result, String inputID, String inputEmail, char[] inputPassword) {
        // That code goes to the listener and closes the dialog; any other error is shown inline
        // and the dialog stays open for another try.
        if (result.errorCode == AuthErrorCode.NeedTurnstileVerification.value) {
            handleTurnstileVerificationError(result, inputID, inputEmail, inputPassword);
            return;
        }

        //show fail reason at EditText
        nexonLoginView.setErrorMessage(result.errorText);
    }

    private void handleTurnstileVerificationError(NXToyResult result, String inputID, String inputEmail, char[] inputPassword) {
        if (resultListener != null) {
            // Treats the result as an NXToyNexonSNResult to read its code, text and detail.
            NXToyNexonSNResult sn = (NXToyNexonSNResult) result;

            NXPProviderAuthenticationInfo authenticationInfo =
                    new NXPProviderAuthenticationInfo(
                            NXToyLoginType.LoginTypeNXCom.getValue()
                            , inputID
                            , inputPassword
                            , inputEmail
                    );

            // The error wraps the entered credentials together with the server's code, text and
            // detail.
            NXPAuthError authError =
                    new NXPAuthError(
                            sn.errorCode
                            , sn.errorText
                            , sn.errorDetail
                            , authenticationInfo
                    );
            resultListener.onFailure(authError);
        }

        // Closes the dialog whether or not a listener was present.
        dismiss();
    }

    // This method is called when the sign up button is clicked
    private void onClickSignUpButton(View v) {
        // With no delegate, the click is only logged.
        if (eventHandler == null) {
            ToyLog.d("callalin.com sign up button eventHandler is null");
            return;
        }

        // A service-level flag picks between the full sign-up flow and the simple one, and each
        // has its own result callback.
        if (!NXPService.INSTANCE.useKrpcSimpleSignUp()) {
            eventHandler.onSignUpNXCom(getActivity(), this::onSignUpNXComResult);
        } else {
            eventHandler.onSimpleSignUp(getActivity(), this::onSimpleSignUpResult);
        }
    }

    private void onSimpleSignUpResult(int resultCode, String message, Bundle data) {
        // On failure an alert is shown and no sign-in is tried; an unrecognized code such as 42
        // gives the generic retry message followed by " (42)".
        if (resultCode != NXToyErrorCode.SUCCESS.getCode()) {

            String errorMessage;

            if (resultCode == AuthErrorCode.InvalidSignUpCredentials.value) {
                errorMessage = NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.npres_login_retry_message);
            } else {
                errorMessage = NUILocaleManager.localizedContext(applicationContext)
                        .getString(R.string.npres_common_error_retry_message)
                        + " (" + resultCode + ")";
            }

            // display fail reason
            NUIAlertDialog alertDialog = new NUIAlertDialog(getActivity());
            alertDialog.setMessage(errorMessage);
            alertDialog.setPositiveButton(NUILocaleManager.localizedContext(applicationContext).getString(R.string.confirm), null);
            alertDialog.show();
            return;
        }

        // Simple sign-up returns the ID and a base64 password; the decoded char array goes
        // straight into signIn, as if the user had typed it.
        String accountID = data.getString(KEY_NEXON_ACCOUNT_ID, "");

        String encodedPassword = data.getString("base64EncodedPassword", "");
        char[] accountPassword = NXCharUtil.toCharArray(NXByteUtil.base64Decode(encodedPassword));

        signIn(accountID, accountPassword);
    }

    private void onSignUpNXComResult(int resultCode, String message, Bundle data) {
        // Only a successful full sign-up prefills the ID; a null bundle puts an empty ID in the
        // field.
        if (resultCode == NXToyErrorCode.SUCCESS.getCode()) {
            String id = "";
            if (data != null) {
                id = data.getString(KEY_NEXON_ACCOUNT_ID, "");
            }

            nexonLoginView.setIdText(id);
        }
    }

    public void setResultListener(NXPProviderAuthenticationListener listener) {
        resultListener = listener;
    }

    public void setEventHandler(NXPNexonComEventDelegate eventDelegate) {
        eventHandler = eventDelegate;
    }

    /**
     * The caller's accountId may be blank; createView then leaves the ID field empty.
     */
    public static NXPNXComSignInDialog newInstance(Activity activity, String accountId, boolean support) {
        NXPNXComSignInDialog dialog = new NXPNXComSignInDialog();

        Bundle bundle = new Bundle();
        // Passes the application's theme resource through the arguments under the "android:theme"
        // key.
        bundle.putInt("android:theme", activity.getApplicationInfo().theme);

        bundle.putString(KEY_NEXON_ACCOUNT_ID, accountId);

        bundle.putBoolean(KEY_SUPPORT_SIGN_UP, support);
        dialog.setArguments(bundle);
        return dialog;
    }
}
