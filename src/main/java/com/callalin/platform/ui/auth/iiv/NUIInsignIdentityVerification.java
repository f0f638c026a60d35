/*
 * Opens an InSign identity-verification web page in a web dialog and reports the outcome through
 * exactly one of two caller callbacks. showPage stores the callbacks and request values, builds
 * the page URL and hands it to showWeb, which wires the JavaScript bridge and close listener and
 * shows the dialog only after session cookies are removed. Bridge results and dialog closes are
 * both posted to the UI thread, where the stored callbacks are cleared and the dialog dismissed
 * before the saved callback runs. While either callback is stored, further showPage calls are
 * ignored.
 */
package com.callalin.platform.ui.auth.iiv;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.core.android.NXPDevice;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.model.NUIError;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import kotlin.Unit;

public class NUIInsignIdentityVerification {
    /**
     * Built in showPage from the application context via NUILocaleManager, and read by showWeb and
     * handleCloseResult for the cancel text, so it must be set before either runs.
     */
    private Context localizedContext;
    @FunctionalInterface
    public interface SuccessCallback {
        void onSuccess(@NonNull String presID);
    }

    @FunctionalInterface
    public interface FailCallback {
        void onClose(NUIError error);
    }

    /**
     * getValue is sent as the "target" query parameter of the verification URL.
     */
    public enum Target {
        SELF("self"),
        PARENT("parent");

        private final String target;
        Target(String target) {
            this.target = target;
        }

        @NonNull
        public String getValue() {
            return this.target;
        }
    }

    /**
     * Error code from the page that handleCloseResult rewrites to AuthErrorCode.UserCancel with
     * the localized cancel message.
     */
    private static final int NUI_INSIGN_IIV_USER_CANCEL_ERROR = 113824;

    private SuccessCallback successCallback;
    private FailCallback failCallback;

    private NUIWebDialog insignIdentityVerificationDialog;
    private Target target;
    private String state;
    private String webToken;

    /**
     * Receives results from the page's JavaScript bridge and only forwards them through the
     * dispatch methods, so the handlers run on the UI thread whatever thread the bridge calls
     * from.
     */
    private final NUIInsignIdentityVerificationInterface.InsignIdentityVerificationInterfaceCallback interfaceCallback = new NUIInsignIdentityVerificationInterface.InsignIdentityVerificationInterfaceCallback() {
        @Override
        public void onSuccess(String presID) {
            NUIInsignIdentityVerification.this.dispatchSuccessResult(presID);
        }

        @Override
        public void onFail(int errorCode, String errorMessage, String errorMessageEnglish) {
            NUIInsignIdentityVerification.this.dispatchCloseResult(errorCode, errorMessage, errorMessageEnglish);
        }
    };

    @NonNull
    private Uri createInsignIdentityVerificationURL(@NonNull Context context) {
        String serviceID = NXPApplicationConfigManager.getInstance().getServiceId();
        String country = NXToyCommonPreferenceController.getInstance().getCountry();
        String locale = NXPDevice.getLocale().getLocaleCode();

        String platform = getPlatformCode();

        // Reads target, state and webToken from the fields, so showPage sets them before calling;
        // e.g. target SELF with a KRPC environment yields
        // ".../verification/identity?gid=...&type=ingame-mobile&...&target=self&platform=krpc&state=...&web_token=...".
        return Uri.parse(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.InSign)).buildUpon()
                .appendPath("verification")
                .appendPath("identity")
                .appendQueryParameter("gid", serviceID)
                .appendQueryParameter("type", "ingame-mobile")
                .appendQueryParameter("country", country)
                .appendQueryParameter("locale", locale)
                .appendQueryParameter("target", target.getValue())
                .appendQueryParameter("platform", platform)
                .appendQueryParameter("state", state)
                .appendQueryParameter("web_token", webToken)
                .build();
    }

    private void dismissDialog() {
        // The field is nulled before dismissing so a repeated call finds nothing and the dialog is
        // dismissed at most once.
        NUIDialogBase dialog = insignIdentityVerificationDialog;
        insignIdentityVerificationDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void dispatchCloseResult(final int errorCode, final String errorMessage, final String errorMessageEn) {
        NXActivityUtil.runOnUiThread(() -> NUIInsignIdentityVerification.this.handleCloseResult(errorCode, errorMessage, errorMessageEn));
    }

    private void dispatchSuccessResult(@NonNull final String presID) {
        NXActivityUtil.runOnUiThread(() -> NUIInsignIdentityVerification.this.handleSuccessResult(presID));
    }

    /**
     * Environments other than KRPC, JPPC and ARENA give an empty string, which is still appended
     * as "platform=".
     */
    private String getPlatformCode() {
        String platform = "";
        NXPAuthenticationEnvironment authEnv = NXPService.INSTANCE.getAuthenticationEnvironment();
        switch (authEnv) {
            case KRPC: {
                platform = "krpc";
                break;
            }
            case JPPC: {
                platform = "jppc";
                break;
            }
            case ARENA: {
                platform = "arena";
                break;
            }
            default:
                break;
        }
        return platform;
    }

    private boolean isInsignIdentityVerificationRunning() {
        // Both callbacks are set together in showPage and cleared together in releaseCallback, so
        // this is true from showPage until the first result is handled.
        return successCallback != null || failCallback != null;
    }

    // region Callback handling
    @MainThread
    private void handleCloseResult(final int errorCode, final String errorMessage, final String errorMessageEn) {
        // Copying the callback before releaseCallback means a second result for the same page,
        // such as a bridge failure followed by the dialog closing, finds null and reports nothing;
        // releasing before the call also lets the callback start a new showPage.
        final FailCallback callback = failCallback;
        releaseCallback();
        dismissDialog();

        if (callback != null) {
            final NUIError error;
            int finalErrorCode = errorCode;
            String finalErrorMessage = errorMessage;
            // Only this page code is remapped, e.g. 113824 becomes UserCancel with the localized
            // cancel string while errorMessageEn is kept as received; all other codes pass through
            // unchanged.
            if (errorCode == NUI_INSIGN_IIV_USER_CANCEL_ERROR) {
                finalErrorCode = AuthErrorCode.UserCancel.value;
                finalErrorMessage = localizedContext.getString(R.string.npres_logincancel);
            }
            error = new NUIError(finalErrorCode, finalErrorMessage, errorMessageEn);
            callback.onClose(error);
        }
    }

    @MainThread
    private void handleSuccessResult(final String presID) {
        final SuccessCallback callback = successCallback;
        releaseCallback();
        dismissDialog();

        if (callback != null) {
            callback.onSuccess(presID);
        }
    }

    /**
     * Always reports UserCancel with the localized cancel text as both messages; it returns null
     * to satisfy the Kotlin Unit-returning listener, and after a bridge result has been handled it
     * reports nothing because failCallback is already null.
     */
    private Unit handleWebClose(String errorMessage, String errorMessageEn, Integer userCancelCode) {
        dispatchCloseResult(AuthErrorCode.UserCancel.value, errorMessage, errorMessage);
        return null;
    }

    /**
     * The cookie-removal result is ignored; the dialog is shown whether or not removal succeeded.
     */
    private void showDialogOnActivity(@NonNull final Activity activity, Boolean result) {
        insignIdentityVerificationDialog.showDialog(activity, "NUIWebDialog");
    }
    // endregion Callback handling

    private void releaseCallback() {
        successCallback = null;
        failCallback = null;
    }

    private void showWeb(@NonNull final Activity activity, @NonNull final Uri url) {
        NUIWebInfo webInfo = new NUIWebInfo(url.toString());
        webInfo.setHasTitleBar(false);
        webInfo.setBackButtonHidden(true);

        // The dialog is created and stored before the bridge is attached because the bridge is
        // given this dialog instance.
        insignIdentityVerificationDialog = NUIWebDialog.newInstance(activity, webInfo, true);
        String closeStr = localizedContext.getString(R.string.npres_logincancel);
        insignIdentityVerificationDialog.setCloseListener((message, code) -> handleWebClose(closeStr, message, code));

        insignIdentityVerificationDialog.addJavascriptInterface(new NUIInsignIdentityVerificationInterface(activity, insignIdentityVerificationDialog, interfaceCallback));
        // Showing is deferred to the cookie-removal completion so the page loads without earlier
        // session cookies.
        CookieManager.getInstance().removeSessionCookies(ret -> NUIInsignIdentityVerification.this.showDialogOnActivity(activity, ret));
    }

    /**
     * A call made while a verification is running returns without invoking either of its
     * callbacks.
     */
    public void showPage(@NonNull final Activity activity, @NonNull final Target target, @NonNull String state, @NonNull String webToken, @NonNull final SuccessCallback successCallback, @NonNull final FailCallback failCallback) {
        if (isInsignIdentityVerificationRunning()) {
            return;
        }

        localizedContext = NUILocaleManager.localizedContext(activity.getApplicationContext());

        this.successCallback = successCallback;
        this.failCallback = failCallback;
        this.target = target;
        this.state = state;
        this.webToken = webToken;
        showWeb(activity, createInsignIdentityVerificationURL(activity));
    }
}
