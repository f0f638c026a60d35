/*
 * Shows an Arena login form and passes the entered id and a SHA-512 hash of the password to the
 * result listener; it does not send a login request itself. The id from each onLogin call is saved
 * in a private SharedPreferences file and prefilled the next time the form is built. Sign-up opens
 * either an in-app simple sign-up, whose success logs in straight away, or a web page.
 * Forgot-password opens the send-code dialog and, on success, prefills the id it returns. Results
 * go through invokeResult, which fires at most once per listener, and dismiss wipes the fields and
 * drops the view reference.
 */
package com.callalin.platform.ui.auth.provider.arena.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.insign.NUIInSign;
import com.callalin.platform.ui.auth.provider.arena.NUIArena;
import com.callalin.platform.ui.auth.util.NUIArenaUtil;
import com.callalin.platform.ui.auth.util.NUILoginUtil;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.Arrays;

import kr.co.callalin.android.sns.NPAuthListener;

public class NXPArenaLoginDialog extends NPDialogBase {

    /**
     * The preference file and key that hold the last id used to log in.
     */
    private static final String ARENA_ACCOUNT_ID_SHARED_KEY = "nxarenaid";
    private static final String ARENA_SHARED_PREFERENCE_NAME = "nxarenainfo";

    public static final String TAG = "NXPArenaLoginDialog";
    private NUIArenaLoginView loginView;
    private NPAuthListener resultListener;

    private String getLocalizedString(@StringRes int resId) {
        return NUILocaleManager.localizedContext(applicationContext).getString(resId);
    }

    private SharedPreferences getArenaSharedPreference() {
        return applicationContext.getSharedPreferences(ARENA_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static NXPArenaLoginDialog newInstance(Activity activity) {
        NXPArenaLoginDialog c = new NXPArenaLoginDialog();

        Bundle args = new Bundle();
        int theme = NPDialogBase.getToyDefaultTheme(activity);
        args.putInt("android:theme", theme);
        c.setArguments(args);

        return c;
    }

    private void invokeResult(int result, String resultMessage, Bundle bundle) {
        if (resultListener != null) {
            resultListener.onResult(result, resultMessage, bundle);
            resultListener = null;
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

        loginView = (NUIArenaLoginView) inflater.inflate(R.layout.nxp_nexon_arena_login_view, container, false);
        // Prefills the saved id, or an empty field if none has been stored.
        loginView.setIdText(getArenaSharedPreference().getString(ARENA_ACCOUNT_ID_SHARED_KEY, ""));

        loginView.setLoginButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                loginView.hideKeyboard();

                // The network is checked first. When offline, only a toast appears, and the typed
                // password stays in its field.
                if (!NXPDevice.isAvailableNetwork(applicationContext)) {
                    NXToastUtil.show(applicationContext, getLocalizedString(R.string.npres_check_network), Toast.LENGTH_SHORT);
                    return;
                }

                // Saving to the autofill service happens only on API 26 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NUILoginUtil.saveAccountInfoToAutofillService(getActivity());
                }

                String inputId = loginView.getIdText().trim();

                Editable passwordEdit = loginView.getPasswordTextEditable();

                if (passwordEdit == null) {
                    ToyLog.e("EditText is null.");
                    return;
                }

                // The field is cleared right after its contents are copied, before hashing. The
                // byte copy is zeroed once the hash is made.
                char[] inputPassword = NXCharUtil.getChars(passwordEdit);
                loginView.clearPasswordText();
                byte[] bytes = NXByteUtil.charArrayToBytes(inputPassword);
                // Only this SHA-512 hash, not the raw password, reaches the listener through
                // onLogin.
                String hashPassword = NXCrypto.sha512(bytes);
                Arrays.fill(bytes, (byte) 0);
                onLogin(inputId, hashPassword);
            }
        });

        loginView.setCreateAccountButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                showSignUpView();
            }
        });

        loginView.setForgotPasswordButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                showForgotPasswordView();
            }
        });

        loginView.setCloseButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });

        loginView.setBackButtonListener(new NUIClickListener() {
            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }
        });

        loginView.setLoginButtonEnabled(false);
        return loginView;
    }

    private void showForgotPasswordView() {
        // The progress dialog stays up while the send-code dialog is open, which blocks back on
        // this dialog until onSendCodeResult dismisses it.
        showProgressDialog();

        Activity activity = getActivity();

        NXPArenaSendCodeDialog sendCodeDialog = NXPArenaSendCodeDialog.newInstance(activity);
        sendCodeDialog.setResultListener(this::onSendCodeResult);
        sendCodeDialog.showDialog(activity, "NXPArenaSendCodeDialog");
    }

    /**
     * dismissProgressDialog must run first, or onBackPressed would return early on its progress
     * check. A close in the send-code dialog therefore also cancels this login, and other
     * non-success results simply return to the form.
     */
    private void onSendCodeResult(int result, String message, Bundle extras) {
        dismissProgressDialog();

        if (result == NUIArena.CODE_CLOSE_CLICK) {
            onBackPressed();
        } else if (result == NXToyErrorCode.SUCCESS.getCode()) {
            if (extras != null) {
                // Success prefills the id returned by the send-code dialog, or an empty string if
                // it is missing.
                String id = extras.getString("KEY_EMAIL_ID", "");

                loginView.setIdText(id);
            }
        }
    }


    private void showSignUpView() {
        Activity activity = getActivity();

        // A service flag chooses between the in-app simple sign-up and the web sign-up page.
        if (NXPService.INSTANCE.useArenaSimpleSignUp()) {
            showSimpleSignUpDialog(activity);
            return;
        }

        String arenaSignUpWebUrl = NUIArenaUtil.getSignUpURL();

        NXPArenaWebDialog simpleWebDialog = NXPArenaWebDialog.newInstance(activity, arenaSignUpWebUrl);
        simpleWebDialog.show(activity.getFragmentManager(), "NXPArenaWebDialog");
    }

    private void showSimpleSignUpDialog(@NonNull final Activity activity) {
        new NUIInSign().showSimpleSignUpPage(activity, new NUIInSign.SimpleSignUpCallback() {
            @Override
            public void onSuccess(@NonNull String encId, @NonNull String encPw) {

                // The id is Base64-decoded to text. The password bytes are decoded and hashed with
                // SHA-512 like typed passwords, so both paths hand the listener the same form, and
                // the bytes are zeroed afterwards.
                String id = NXStringUtil.base64DecodeStr(encId);
                byte[] bytes = NXByteUtil.base64Decode(encPw);
                String pw = NXCrypto.sha512(bytes);
                Arrays.fill(bytes, (byte) 0);

                onLogin(id, pw);
            }

            @Override
            public void onFailure(int errorCode, String err) {
                Context context = NUILocaleManager.localizedContext(applicationContext);
                String errMsg = "";
                // Invalid credentials get the retry-login message. Any other code gets the generic
                // message with the code appended, e.g. " (123)" for code 123.
                if (errorCode == AuthErrorCode.InvalidSignUpCredentials.value) {
                    errMsg = context.getString(R.string.npres_login_retry_message);
                } else {
                    errMsg = context.getString(R.string.npres_common_error_retry_message) + " (" + errorCode + ")";
                }

                final NUIAlertDialog dialog = new NUIAlertDialog(activity);
                dialog.setMessage(errMsg);
                dialog.setPositiveButton(context.getString(R.string.confirm), null);
                dialog.show();
            }
        });
    }

    private void onLogin(String id, String password) {
        // apply() writes asynchronously, and the id is saved before the result goes out so it is
        // prefilled next time.
        getArenaSharedPreference().edit().putString(ARENA_ACCOUNT_ID_SHARED_KEY, id).apply();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_EMAIL_ID", id);
        bundle.putString("KEY_PASSWORD", password);

        invokeResult(NXToyErrorCode.SUCCESS.getCode(), "success", bundle);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The null check skips the clearing when dismiss runs before createView or a second time,
        // since loginView is nulled here.
        if (loginView != null) {
            loginView.setIdText("");
            loginView.clearPasswordText();
            loginView = null;
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a progress dialog shows, such as when the send-code dialog is
        // open.
        if (isShowingProgressDialog()) {
            return;
        }

        Bundle bundle = new Bundle();
        // Unlike the change-password dialog, the cancel bundle carries a JSON-serialized
        // NXToyResult under "toyresult", tagged with LoginWithNXArena.
        bundle.putString("toyresult", NXJsonUtil.toJsonString(new NXToyResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", "user cancel", NXToyRequestTag.LoginWithNXArena.getValue())));

        invokeResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), "user cancel", bundle);
        super.onBackPressed();
    }

    public void setResultListener(NPAuthListener resultListener) {
        this.resultListener = resultListener;
    }
}
