/*
 * Builds InSign server URLs and runs a simple sign-up web page in a dialog.
 * createInSignSSOUrlString is a static URL builder that uses no instance state.
 * showSimpleSignUpPage stores one callback, registers handlers for three custom scheme URLs the
 * page can navigate to, and shows the dialog once session cookies are removed. The success and
 * failure handlers consume the callback before dismissing, so the dialog's close listener later
 * calls onClose only when no result was delivered.
 */
package com.callalin.platform.ui.auth.insign;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.util.NXPCookieUtil;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.Map;

import kotlin.Unit;

public class NUIInSign {
    @NonNull
    public static String createInSignSSOUrlString(@NonNull String gameToken, @NonNull String redirectUri, @NonNull String locale) {
        String inSignURL = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign);
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();
        // Uri.Builder encodes each query value, e.g. a redirectUri containing "?" or "&" arrives
        // as one "redirect_uri" parameter under ".../sso".
        Uri url = Uri.parse(inSignURL)
                .buildUpon()
                .appendPath("sso")
                .appendQueryParameter("gid", serviceId)
                .appendQueryParameter("game_token", gameToken)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("locale", locale)
                .build();

        return url.toString();
    }

    // Simple Sign Up Section.

    private static final String SIGN_UP_COMPLETION_SCHEME = "insign://signin/success";
    /**
     * Registered as scheme actions in showSimpleSignUpPage; each handler parses the query string
     * of the matched URL.
     */
    private static final String SIGN_UP_FAILURE_SCHEME = "insign://signin/fail";
    private static final String CLOSE_SCHEME = "insign://close";

    private NUIWebDialog simpleSignUpDialog;
    /**
     * Doubles as the running flag: non-null from showSimpleSignUpPage until a success, failure or
     * close consumes it.
     */
    private SimpleSignUpCallback callback;

    @NonNull
    private Uri createSimpleSignUpUri(final Context context){
        // Unlike the SSO URL, the country is lowercased with the default locale's rules before
        // being sent.
        String country = NXToyCommonPreferenceController.getInstance().getCountry().toLowerCase();
        String locale = NXPDevice.getLocale().getLocaleCode();
        String serviceId = NXPApplicationConfigManager.getInstance().getServiceId();

        return Uri.parse(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
                .appendPath("signup")
                .appendQueryParameter("type", "ingame-mobile")
                .appendQueryParameter("gid", serviceId)
                .appendQueryParameter("country", country)
                .appendQueryParameter("locale", locale)
                .build();
    }

    /**
     * Leaves simpleSignUpDialog set; only dispatchCloseCallback clears it.
     */
    private void dismissDialog() {
        NUIDialogBase dialog = simpleSignUpDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dispatchCloseCallback() {
        simpleSignUpDialog = null;

        // Reads and clears the callback in one step so onClose fires only if success or failure
        // has not already consumed it.
        final SimpleSignUpCallback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onClose();
        }
    }

    private void dispatchFailureCallback(int errorCode, @NonNull String message) {
        ToyLog.e("SimpleSignUp failure. errorCode:" + errorCode + ", message:" + message);

        // Clearing the callback before calling it means any later close of the dialog finds null
        // and sends no onClose.
        final SimpleSignUpCallback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onFailure(errorCode, message);
        }
    }

    private void dispatchSignUpCallback(@NonNull String id, @NonNull String password) {
        final SimpleSignUpCallback callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onSuccess(id, password);
        }
    }


    private void handleSignUpSuccess(String url, String query) {
        // E.g. query "id=abc&pw=xyz" gives onSuccess("abc", "xyz"); a missing or empty id or pw
        // gives onFailure with InvalidSignUpCredentials, and the dialog is dismissed either way
        // after the callback.
        Map<String, String> queryParamMap = NXStringUtil.parseQueryString(query);
        String id = queryParamMap.get("id");
        String password = queryParamMap.get("pw");

        if (NXStringUtil.isNullOrEmpty(id) || NXStringUtil.isNullOrEmpty(password)) {
            dispatchFailureCallback(AuthErrorCode.InvalidSignUpCredentials.value, "invalid ID or password. encodedID:" + id);
            dismissDialog();
            return;
        }

        dispatchSignUpCallback(id, password);
        dismissDialog();
    }

    private void handleSignUpFailure(String url, String query) {
        Map<String, String> queryParamMap = NXStringUtil.parseQueryString(query);
        String code = queryParamMap.get("code");
        String message = queryParamMap.get("message");

        // An absent or empty code maps to InvalidQueryParameter, and a null message is sent as an
        // empty string; a code that is not an integer makes Integer.parseInt throw before any
        // callback runs.
        int codeValue = NXStringUtil.isNullOrEmpty(code) ? AuthErrorCode.InvalidQueryParameter.value : Integer.parseInt(code);
        dispatchFailureCallback(codeValue, NXStringUtil.getOrEmpty(message));
        dismissDialog();
    }

    private void handleSignUpSchemeClose(String url, String query) {
        // Only dismisses; any onClose comes from the dialog's close listener, not from here.
        dismissDialog();
    }

    /**
     * Returns null to satisfy the Kotlin Unit-returning close listener.
     */
    private Unit handleSignUpCloseListener(String errorMessage, Integer integer) {
        dispatchCloseCallback();
        return null;
    }

    private void showDialogOnActivity(final Activity activity) {
        simpleSignUpDialog.showDialog(activity, "NUIWebDialog");
    }

    /**
     * Shows SimpleSignUp web page
     *
     * @param activity to show the web page.
     * @param callback to dispatch event [onSuccess, onFailure, onClose].
     */
    public void showSimpleSignUpPage(@NonNull final Activity activity, @NonNull final SimpleSignUpCallback callback) {
        // A second call while a sign-up is running is ignored without notifying its callback.
        if (this.callback != null) {
            return;
        }

        this.callback = callback;
        Uri url = createSimpleSignUpUri(activity.getApplicationContext());
        NUIWebInfo info = new NUIWebInfo(url.toString());
        info.setHasTitleBar(false);
        info.addSchemeAction(SIGN_UP_COMPLETION_SCHEME, this::handleSignUpSuccess);
        info.addSchemeAction(SIGN_UP_FAILURE_SCHEME, this::handleSignUpFailure);
        info.addSchemeAction(CLOSE_SCHEME, this::handleSignUpSchemeClose);
        info.setBackButtonHidden(true);
        simpleSignUpDialog = NUIWebDialog.newInstance(activity, info, true);
        simpleSignUpDialog.setCloseListener(this::handleSignUpCloseListener);

        // The dialog is shown only after session cookies are removed, so the page starts without
        // an earlier session.
        NXPCookieUtil.removeSessionCookies(() -> NUIInSign.this.showDialogOnActivity(activity));
    }

    public interface SimpleSignUpCallback {
        void onSuccess(@NonNull String id, @NonNull String password);
        void onFailure(int errorCode, String message);
        /**
         * A default no-op, so callers that do not need close events implement only success and
         * failure.
         */
        default void onClose() {};
    }

}
