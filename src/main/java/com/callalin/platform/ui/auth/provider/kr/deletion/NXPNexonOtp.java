/*
 * Runs an OTP authentication in an in-app web dialog and reports at most one outcome to the
 * caller's callback. authenticateWithOtp stores the activity and callback, registers a
 * process-lifecycle observer that forwards pause and resume to the page, and shows a dialog built
 * from createWebInfo. The URL actions, and the dialog's close listener, all end in
 * dispatchCompletionResult or dispatchFailureResult. Those hand the result to the callback and
 * then tear down through dismissDialog. The activity, callback and dialog fields are the shared
 * state, and each is nulled at the end so a repeated dispatch reaches no callback.
 */
package com.callalin.platform.ui.auth.provider.kr.deletion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPProcessLifecycleCallbackManager;
import com.callalin.core.android.NXPProcessLifecycleObserver;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.ui.auth.NUIAuth$$ExternalSyntheticOutline0;
import com.callalin.platform.ui.base.NUIDialogBase;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import java.util.Map;

public class NXPNexonOtp {

    private static final String TAG = "NXPNexonOtp";

    /**
     * Receives either the parsed token data on success or an error code, which is either the
     * page-supplied code or one of the NXToyErrorCode values used below.
     */
    public interface OtpCallback {
        void onComplete(@NonNull NXPNexonOtpAuthenticationResult nxpNexonOtpAuthenticationResult);
        void onFailure(int errorCode);
    }

    @Nullable
    private Activity activity;

    @Nullable
    private OtpCallback callback;

    /**
     * Non-null only from authenticateWithOtp until dismissDialog; the lifecycle observer checks it
     * for that reason.
     */
    @Nullable
    private NUIWebDialog otpWebDialog;

    /**
     * Lifecycle observer interface for process lifecycle
     */
    private final NXPProcessLifecycleObserver processLifecycleObserver = new NXPProcessLifecycleObserver() {
        // Calls the page's pause() script when the process is paused; it does nothing once the
        // dialog has been dismissed.
        @Override
        public void onPause() {
            if (otpWebDialog != null) {
                otpWebDialog.evaluateJavascript("javascript:pause()");
            }
        }

        @Override
        public void onResume() {
            if (otpWebDialog != null) {
                otpWebDialog.evaluateJavascript("javascript:resume()");
            }
        }
    };

    /**
     * Create WebInfo for WebView
     * @param otpUrlString OTP url string
     * @return WebInfo instance
     */
    @NonNull
    private NUIWebInfo createWebInfo(@NonNull String otpUrlString) {
        NUIWebInfo webInfo = new NUIWebInfo(otpUrlString);

        // The success URL must carry token, reqType and callBack as query parameters; for example
        // token=a&reqType=b&callBack=c yields a result built from a, b and c in that order.
        webInfo.addSchemeAction("nexonotp://success", (schemeUrl, schemeData) -> {
            // data: token=...&reqType=...&callBack=...
            Map<String, String> queryMap = NXStringUtil.parseQueryString(schemeData);
            String token = queryMap.get("token");
            String authType = queryMap.get("reqType");
            String callbackUrlString = queryMap.get("callBack");

            // If any one of the three is missing or empty, the success becomes a parsing failure,
            // so onComplete never sees an empty field.
            if (NXStringUtil.isNullOrEmpty(token) || NXStringUtil.isNullOrEmpty(authType) || NXStringUtil.isNullOrEmpty(callbackUrlString)) {
                // schemeData may carry the token, so it is not logged
                ToyLog.e("failed to Nexon OTP authentication. missing token, reqType or callBack in schemeData");
                dispatchFailureResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode());
                return;
            }

            dispatchCompletionResult(new NXPNexonOtpAuthenticationResult(token, authType, callbackUrlString));
        });

        // The page reports its own error as an integer code parameter, which is passed through
        // unchanged; for code=1234 the callback gets onFailure(1234).
        webInfo.addSchemeAction("nexonotp://failure", (schemeUrl, schemeData) -> {
            // data: code=...
            String errCodeString = NXStringUtil.parseQueryString(schemeData).get("code");

            if (NXStringUtil.isNullOrEmpty(errCodeString)) {
                ToyLog.e("failed to Nexon OTP authentication. schemeData :" + schemeData);
                dispatchFailureResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode());
                return;
            }

            // A non-numeric value such as code=abc is reported as the scheme-parsing error, as is
            // a missing code above.
            int errCode;
            try {
                errCode = Integer.parseInt(errCodeString);
            } catch (NumberFormatException e) {
                ToyLog.e("failed to Nexon OTP authentication. NumberFormatException:" + e);
                dispatchFailureResult(NXToyErrorCode.NEXON_OTP_SCHEME_PARSING_FAILED.getCode());
                return;
            }

            dispatchFailureResult(errCode);
        });

        // This page is opened outside the dialog in a new task, and the authentication then ends
        // as a serial-code-changed failure.
        webInfo.addSchemeAction("https://security.callalin.com/nexonotp/serialcodechange.aspx", (schemeUrl, schemeData) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            dispatchFailureResult(NXToyErrorCode.NEXON_OTP_SERIAL_CODE_CHANGED.getCode());
        });

        return webInfo;
    }

    /**
     * Dismiss the dialog
     */
    private void dismissDialog() {
        // The dialog and activity fields are cleared before dismiss runs. A second call therefore
        // skips the dismiss, and anything triggered during dismissal finds no dialog.
        NXPProcessLifecycleCallbackManager.getInstance().removeProcessLifecycleObserver(processLifecycleObserver);
        NUIDialogBase dialogToDismiss = otpWebDialog;
        otpWebDialog = null;
        activity = null;
        if (dialogToDismiss != null) dialogToDismiss.dismiss();
    }

    private void dispatchCompletionResult(@NonNull NXPNexonOtpAuthenticationResult nxpNexonOtpAuthenticationResult) {
        // The callback is taken and cleared before it is invoked, so delivery happens once; a
        // later dispatch reaches no callback but still runs the teardown.
        OtpCallback callbackToDispatch = callback;
        callback = null;
        if (callbackToDispatch != null) callbackToDispatch.onComplete(nxpNexonOtpAuthenticationResult);
        // The callback runs before dismissal, while the dialog is still showing.
        dismissDialog();
    }

    private void dispatchFailureResult(int errorCode) {
        OtpCallback callbackToDispatch = callback;
        callback = null;
        if (callbackToDispatch != null) callbackToDispatch.onFailure(errorCode);
        dismissDialog();
    }

    /**
     * Start OTP authentication
     * @param activity Activity to start OTP authentication
     * @param otpUrlString OTP url string
     * @param callback OTP authentication result callback
     */
    public void authenticateWithOtp(@NonNull Activity activity, @NonNull String otpUrlString, OtpCallback callback) {
        NUIAuth$$ExternalSyntheticOutline0.m("otpUrlString:", otpUrlString);
        // Both fields are overwritten here, so one instance tracks one authentication at a time.
        this.callback = callback;
        this.activity = activity;

        // The observer is registered before the dialog is shown and removed in dismissDialog, so
        // pause and resume forwarding covers the dialog's lifetime.
        NXPProcessLifecycleCallbackManager.getInstance().addProcessLifecycleObserver(processLifecycleObserver);

        this.otpWebDialog = NUIWebDialog.newInstance(activity, createWebInfo(otpUrlString), true);

        // Closing the dialog without a URL result counts as a user cancellation; if a result was
        // already dispatched, the callback is already null and only the teardown repeats.
        otpWebDialog.setCloseListener((closeUrl, closeCode) -> {
            dispatchFailureResult(NXToyErrorCode.LOGIN_USER_CANCELED.getCode());
            return null;
        });
        otpWebDialog.showDialog(activity, "NXPNexonOtp");
    }
}
