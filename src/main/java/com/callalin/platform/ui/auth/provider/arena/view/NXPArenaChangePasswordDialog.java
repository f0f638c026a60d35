/*
 * Runs a change-password form: the user types the current password and a new one twice, and the
 * input is checked locally before a reset request is posted. The request goes out with the email
 * id stored in the fragment arguments by newInstance. createView wires the buttons. The reset
 * button validates the input and calls sendChangePasswordForUnprotectSMode, whose completion
 * either marks a field error, reports success and dismisses, or shows an alert. Results reach the
 * listener set through setResultListener at most once per set, because invokeResult clears it
 * after use.
 */
package com.callalin.platform.ui.auth.provider.arena.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXCharUtil;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.provider.arena.NUIArena;
import com.callalin.platform.ui.auth.util.NUIArenaUtil;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Arrays;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.auth.request.NXPSendResetPasswordForSUserRequest;

public class NXPArenaChangePasswordDialog extends NPDialogBase {

    public static final String TAG = "NXPArenaChangePasswordDialog";
    private static final String KEY_PROTECT_MODE = "mode";

    private NUIArenaChangePasswordView changePasswordView;
    private NPAuthListener resultListener;

    /**
     * Clearing the listener after the call means a later back, close or success produces no second
     * result. With no listener set, the result is silently dropped.
     */
    private void invokeResult(int result, String resultMessage, Bundle bundle) {
        if (resultListener != null) {
            resultListener.onResult(result, resultMessage, bundle);
            resultListener = null;
        }
    }

    /**
     * The id stored under "KEY_EMAIL_ID" is read back and trimmed when the reset request is built.
     * The theme comes from getToyDefaultTheme for the given activity.
     */
    public static NXPArenaChangePasswordDialog newInstance(Activity activity, int mode, String id) {
        NXPArenaChangePasswordDialog c = new NXPArenaChangePasswordDialog();

        Bundle args = new Bundle();
        int theme = NPDialogBase.getToyDefaultTheme(activity);
        args.putInt("android:theme", theme);
        args.putInt(KEY_PROTECT_MODE, mode);
        args.putString("KEY_EMAIL_ID", id);
        c.setArguments(args);

        return c;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

        changePasswordView = (NUIArenaChangePasswordView) inflater.inflate(R.layout.nxp_nexon_arena_change_password_view, container, false);

        changePasswordView.setBackButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });

        changePasswordView.setCloseButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onPressCloseButton();
            }
        });

        changePasswordView.setResetPasswordButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                // Error strings are resolved through the localized context from NUILocaleManager.
                Context context = NUILocaleManager.localizedContext(applicationContext);

                // Checks run in order and stop at the first failure, so one press shows one
                // message. For example, an empty current password is reported even when the new
                // password is also too short.
                if(changePasswordView.getCurrentPasswordLength() <= 0) {
                    changePasswordView.setPasswordErrorMessage(context.getString(R.string.npres_auth_arena_need_pw));
                    return;
                }

                // New and confirm passwords need at least 8 characters. A 7-character entry fails
                // here, before the two are compared.
                if(changePasswordView.getPasswordLength() < 8) {
                    changePasswordView.setPasswordErrorMessage(context.getString(R.string.npres_auth_arena_need_pw_length_less_than_eight));
                    return;
                }

                if(changePasswordView.getConfirmPasswordLength() < 8) {
                    changePasswordView.setConfirmPasswordErrorMessage(context.getString(R.string.npres_auth_arena_need_pw_length_less_than_eight));
                    return;
                }

                Editable passwordEdit = changePasswordView.getPasswordTextEditable();
                Editable confirmPasswordEdit = changePasswordView.getConfirmPasswordTextViewTextEditable();
                Editable currentPasswordEdit = changePasswordView.getCurrentPasswordTextEditable();

                if (passwordEdit == null || confirmPasswordEdit == null || currentPasswordEdit == null) {
                    ToyLog.e("EditText is null.");
                    return;
                }

                // The passwords are copied into char arrays so the copies can be zeroed with
                // Arrays.fill once they are no longer needed, which a String would not allow.
                char[] inputPassword = NXCharUtil.getChars(passwordEdit);
                char[] confirmPassword = NXCharUtil.getChars(confirmPasswordEdit);

                // On a mismatch neither copy goes any further, so both are wiped before returning.
                if (!NXCharUtil.equals(inputPassword, confirmPassword)) {
                    changePasswordView.setConfirmPasswordErrorMessage(context.getString(R.string.npres_auth_arena_passwords_do_not_match));
                    Arrays.fill(inputPassword, '\0');
                    Arrays.fill(confirmPassword, '\0');
                    return;
                }

                // Only the confirm copy is wiped here. inputPassword and currentPassword go to the
                // request and are zeroed in its completion callback.
                Arrays.fill(confirmPassword, '\0');

                char[] currentPassword = NXCharUtil.getChars(currentPasswordEdit);
                Bundle args = getArguments();
                // The empty-string default means trim never runs on null when no id was stored.
                String id = args.getString("KEY_EMAIL_ID", "").trim();

                sendChangePasswordForUnprotectSMode(id, currentPassword, inputPassword);
            }
        });

        changePasswordView.setCancelButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });

        changePasswordView.setResetPasswordButtonEnabled(false);
        return changePasswordView;
    }

    @Override
    public void onBackPressed() {
        // While the request's progress dialog is visible, back does nothing, so a request in
        // flight cannot be cancelled and no cancel result is sent.
        if (progressDialog.isShowing()) {
            return;
        }

        // Back reports LOGIN_USER_CANCELED with an empty Bundle before the base class handles the
        // key.
        invokeResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", new Bundle());

        super.onBackPressed();
    }

    public void setResultListener(NPAuthListener resultListener) {
        this.resultListener = resultListener;
    }

    private void onPressCloseButton() {
        if (isShowingProgressDialog()) {
            return;
        }

        // Close reports NUIArena.CODE_CLOSE_CLICK rather than the cancel code used by back, so a
        // listener can tell the two apart.
        invokeResult(NUIArena.CODE_CLOSE_CLICK, "user close", new Bundle());

        dismiss();
    }

    private void sendChangePasswordForUnprotectSMode(final String emailId, final char[] currentPassword, final char[] password) {
        // The progress dialog shows first, so back and close are ignored until onComplete
        // dismisses it.
        showProgressDialog();
        String locale = NXToyCommonPreferenceController.getInstance().getLocale();
        NXPSendResetPasswordForSUserRequest request = new NXPSendResetPasswordForSUserRequest(emailId, currentPassword, password, locale);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult toyResult) {
                // For every result code, all three fields are cleared and both arrays zeroed, so
                // any retry needs the passwords typed again.
                dismissProgressDialog();
                changePasswordView.clearCurrentPasswordText();
                changePasswordView.clearPasswordText();
                changePasswordView.clearConfirmPasswordText();
                Arrays.fill(currentPassword, (char) 0);
                Arrays.fill(password, (char) 0);

                int resultCode = toyResult.errorCode;
                // A wrong current password is shown under the current-password field, and a
                // password already in use under the confirm field. Success returns the id and
                // closes the dialog. Any other code raises an alert and leaves the dialog open.
                if (resultCode == NXToyErrorCode.ARENA_AUTH_WRONG_PASSWORD.getCode()) {
                    changePasswordView.setCurrentPasswordErrorMessage(toyResult.errorText);
                } else if (resultCode == NXToyErrorCode.ARENA_AUTH_PASSWORD_CURRENTLY_IN_USE.getCode()) {
                    changePasswordView.setConfirmPasswordErrorMessage(toyResult.errorText);
                } else if (resultCode == NXToyErrorCode.SUCCESS.getCode()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_EMAIL_ID", emailId);
                    // The listener receives the SUCCESS code, the server text, and the email id
                    // under "KEY_EMAIL_ID".
                    invokeResult(toyResult.errorCode, toyResult.errorText, bundle);
                    dismiss();
                } else {
                    NUIArenaUtil.showErrorAlert(getActivity(), toyResult.errorText, resultCode);
                }
            }
        });
    }
}
