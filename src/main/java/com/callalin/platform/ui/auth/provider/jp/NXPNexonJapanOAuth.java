/*
 * Runs a web-based sign-in against a configured server. signIn opens a web dialog on the login
 * page and maps two callback URLs, one for success and one for close. Each outcome reaches the
 * caller through invokeResult, which takes and clears the listener under lockObject so at most one
 * result is delivered. Success passes the member serial and email in a Bundle, while a close or
 * dialog dismissal reports a user-canceled code with a localized message.
 */
package com.callalin.platform.ui.auth.provider.jp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;
import com.callalin.platform.ui.web.interfaces.NUIWebSchemeActionListener;

import kotlin.Unit;

import kr.co.callalin.android.sns.NPAuthListener;

public class NXPNexonJapanOAuth {

    /**
     * Read when the instance is created, so the server URL configured at that moment is the one
     * used.
     */
    private final String URL_DEFAULT = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.NexonJapan);
    private final String URL_LOGIN = URL_DEFAULT + "/login";

    /**
     * The web dialog matches pages against these prefixes and routes them to the handlers
     * registered in signIn.
     */
    private final String CALLBACK_URL_DEFAULT = "nxptoy://toylogin.example";
    private final String CALLBACK_URL_CLOSE = CALLBACK_URL_DEFAULT + "/webviewclose";
    private final String CALLBACK_URL_AUTH_SUCCESS = CALLBACK_URL_DEFAULT + "/authsuccess";
    /**
     * Resolved once through NUILocaleManager so the cancel message follows the UI locale.
     */
    private Context localizedContext;
    private NUIWebDialog webDialog;
    /**
     * Guards webDialog and resultListener, which dialog callbacks and scheme handlers both read
     * and clear.
     */
    private final Object lockObject = new Object();
    private NPAuthListener resultListener;

    public NXPNexonJapanOAuth(Context context, NPAuthListener resultListener) {
        this.resultListener = resultListener;
        localizedContext = NUILocaleManager.localizedContext(context);
    }

    private void dismissDialog() {
        synchronized (lockObject) {
            // Taking and nulling the reference before dismissing makes a repeated call do nothing.
            NUIDialogBase webDialog = this.webDialog;
            this.webDialog = null;

            if (webDialog != null)
                webDialog.dismiss();
        }
    }

    // Returns the value of the last "key...&" pair in the scheme data, or "" if none
    private String getValueFromSchemeData(@NonNull String key, String schemeData) {
        String[] params = schemeData.split("&");

        String value = "";
        for(String param : params) {
            if (param.startsWith(key)) {
                String[] parts = param.split(key);
                // For "memberSN=12&email=a@b" and key "email=", the param "email=a@b" splits into
                // "" and "a@b", giving "a@b"; a bare "email=" yields "".
                value = parts.length > 1 ? parts[1] : "";
            }
        }

        return value;
    }

    private void invokeResult(int resultCode, String value, Bundle extra) {
        synchronized (lockObject) {
            // Clearing the listener first means a later close after success, or a second close
            // path, reports nothing.
            NPAuthListener listener = this.resultListener;
            this.resultListener = null;

            if (listener != null)
                listener.onResult(resultCode, value, extra);
        }
    }

    private NUIWebSchemeActionListener getCloseWebListener() {
        return this::onCloseWebScheme;
    }

    private void onCloseWebScheme(String scheme, String s) {
        invokeResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), localizedContext.getString(R.string.npres_logincancel), null);
        dismissDialog();
    }

    private NUIWebSchemeActionListener getLoginSuccessListener() {
        return this::onLoginSuccessScheme;
    }

    private void onLoginSuccessScheme(String scheme, String s) {
        String memberSN = getValueFromSchemeData("memberSN=", s);
        String email = getValueFromSchemeData("email=", s);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", memberSN);
        // No token is present in the scheme data, so an empty string is stored.
        bundle.putString("KEY_ACCESSTOKEN", "");
        bundle.putString("KEY_EMAIL", email);

        invokeResult(NXToyErrorCode.SUCCESS.getCode(), "", bundle);
        dismissDialog();
    }

    private void showWeb(Activity activity, NUIWebInfo webInfo) {
        // Kept in the field so dismissDialog can close it after a scheme callback.
        webDialog = NUIWebDialog.newInstance(activity, webInfo, true);
        webDialog.setCloseListener(this::onShowWebClose);
        webDialog.showDialog(activity, "NUIWebDialog");
    }

    private Unit onShowWebClose(String s, Integer code) {
        // If a scheme handler already delivered a result, the listener is null and this call has
        // no effect.
        invokeResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode(), localizedContext.getString(R.string.npres_logincancel), null);
        return null;
    }

    public void signIn(Activity activity) {
        // The login page must redirect to the callback URLs below for either handler to run.
        NUIWebInfo webInfo = new NUIWebInfo(URL_LOGIN);
        webInfo.setHasTitleBar(false);
        webInfo.addSchemeAction(CALLBACK_URL_AUTH_SUCCESS, this.getLoginSuccessListener());
        webInfo.addSchemeAction(CALLBACK_URL_CLOSE, this.getCloseWebListener());
        showWeb(activity, webInfo);
    }

}
