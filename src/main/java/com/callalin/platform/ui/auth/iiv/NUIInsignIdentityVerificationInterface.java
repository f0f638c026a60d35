package com.callalin.platform.ui.auth.iiv;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.jsinterface.NUIWebJavascriptInterface;

/**
 * What the identity verification page calls when it is done: success with the verified person's
 * id, or failure with a code and its messages. Calls arrive on the web view's script thread and
 * are passed on as they come.
 */
public class NUIInsignIdentityVerificationInterface implements NUIWebJavascriptInterface {
    public interface InsignIdentityVerificationInterfaceCallback {
        void onSuccess(String presID);

        void onFail(int errorCode, String errorMessage, String errorMessageEnglish);
    }

    private final Activity activity;
    private final NUIWebDialog dialog;
    private final InsignIdentityVerificationInterfaceCallback callback;

    public NUIInsignIdentityVerificationInterface(@NonNull Activity activity, @NonNull NUIWebDialog dialog,
                                                  @NonNull InsignIdentityVerificationInterfaceCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @NonNull
    @Override
    public String getName() {
        return "InsignIdentityVerification";
    }

    @JavascriptInterface
    public void onSuccess(String presID) {
        ToyLog.dd("identity verification success, dialog:" + dialog.getScreenName());
        callback.onSuccess(presID);
    }

    @JavascriptInterface
    public void onFail(int errorCode, String errorMessage, String errorMessageEnglish) {
        ToyLog.dd("identity verification failure:" + errorCode + ", activity:" + activity.getLocalClassName());
        callback.onFail(errorCode, errorMessage, errorMessageEnglish);
    }
}
