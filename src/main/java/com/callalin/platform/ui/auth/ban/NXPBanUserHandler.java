/*
 * Intercepts account results and, for ban and identity-verification codes, shows an alert before
 * passing the result on. onResult picks one of three paths: a ban alert when the code is a ban
 * code and the preference enables it, an identity-verification alert with an extra skip button, or
 * direct dispatch. Every path ends in dispatchResult. It calls the NXPBanUserCallback and then the
 * legacy listener, each at most once, and drops the activity, so one handler serves a single
 * result. The identity-verification path opens a browser and reports only when an activity
 * resumes.
 */
package com.callalin.platform.ui.auth.ban;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.co.callalin.npaccount.auth.result.internal.EnterToyResult;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.auth.result.internal.ToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;

public class NXPBanUserHandler implements NUILegacyListener {

    public interface NegativeCallback {
        void onNegativeClick();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * The format takes a single placeholder for the URL-encoded release token.
     */
    private static final String IDENTITY_VERIFICATION_URL_FORMAT = "https://account-security.example/security/gamerestrict/toy?token=%s";

    /**
     * Resolves Korean strings for the identity-verification button and the skip label, whatever
     * the device locale.
     */
    private Context koKrLocalizedContext;

    private Activity activity;
    private NUILegacyListener npListener;
    /**
     * Only one of npListener and banUserCallback is set, depending on which constructor was used.
     */
    private NXPBanUserCallback banUserCallback;

    public interface NXPBanUserCallback {
        /**
         * localHandling is true when the result went through an alert or the browser here, and
         * false when it was passed straight on.
         */
        void onHandled(boolean localHandling, @NonNull NXToyResult nxToyResult);
    }

    public NXPBanUserHandler(@NonNull Activity activity, @Nullable NUILegacyListener npListener) {
        this.activity = activity;
        this.npListener = npListener;
        banUserCallback = null;
        koKrLocalizedContext = NUILocaleManager.localizedContext(activity, NXPLocale.LOCALE.KO_KR);
    }

    public NXPBanUserHandler(@NonNull Activity activity, @Nullable NXPBanUserCallback callback) {
        this.activity = activity;
        npListener = null;
        banUserCallback = callback;
        koKrLocalizedContext = NUILocaleManager.localizedContext(activity, NXPLocale.LOCALE.KO_KR);
    }

    /**
     * URL-encodes the token so that characters such as '+' and '/' become %2B and %2F in the
     * query. If encoding throws, the token part stays empty. The debug log prints the URL with ***
     * in place of the token.
     */
    private Uri createIdentityVerificationUri(@NonNull String token) {
        String encodeToken = "";
        try {
            encodeToken =  URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException ue) {
            ToyLog.e("createIdentityVerificationUri failed. exception:" + ue.getMessage());
        }
        String identityVerificationUrl = String.format(IDENTITY_VERIFICATION_URL_FORMAT, encodeToken);
        ToyLog.d("identityVerificationUrl : " + String.format(IDENTITY_VERIFICATION_URL_FORMAT, "***"));
        return Uri.parse(identityVerificationUrl);
    }

    /**
     * Clears the activity and both receivers, so later results cannot reach them. Each receiver is
     * read into a local and nulled before it is called, so a reentrant dispatch cannot call it
     * twice. The NXPBanUserCallback runs before the legacy listener.
     */
    private void dispatchResult(boolean localHandling, @NonNull NXToyResult nxToyResult) {
        activity = null;

        NXPBanUserCallback callback = banUserCallback;
        banUserCallback = null;
        if (callback != null) {
            callback.onHandled(localHandling, nxToyResult);
        }

        NUILegacyListener npListener = this.npListener;
        this.npListener = null;
        if (npListener != null) {
            npListener.onResult(nxToyResult);
        }
    }

    /**
     * Only login, user-info and enter results carry penalty info. Any other result type, missing
     * penalty info or a null token gives an empty string.
     */
    @NonNull
    private String getReleaseTokenInResult(NXToyResult nxToyResult) {
        String localReleaseToken = "";

        NsrrsPenaltyInfo nsrrsPenaltyInfo = null;
        if (nxToyResult instanceof ToyLoginResult) {
            ToyLoginResult result = (ToyLoginResult) nxToyResult;
            nsrrsPenaltyInfo = result.result.nsrrsPenaltyInfo;
        } else if (nxToyResult instanceof ToyUserInfoResult) {
            ToyUserInfoResult result = (ToyUserInfoResult) nxToyResult;
            nsrrsPenaltyInfo = result.result.nsrrsPenaltyInfo;
        } else if (nxToyResult instanceof EnterToyResult) {
            EnterToyResult result = (EnterToyResult) nxToyResult;
            nsrrsPenaltyInfo = result.result.nsrrsPenaltyInfo;
        }

        if (nsrrsPenaltyInfo != null) {
            localReleaseToken = NXStringUtil.getOrEmpty(nsrrsPenaltyInfo.releaseToken);
        }
        return localReleaseToken;
    }

    /**
     * Confirm, and every cancel or skip below, reports localHandling true because an alert was
     * shown.
     */
    private void onBanDialogConfirmed(@NonNull NXToyResult nxToyResult) {
        dispatchResult(true, nxToyResult);
    }

    private void onBanDialogCancelled(@NonNull NXToyResult nxToyResult) {
        dispatchResult(true, nxToyResult); //cancel시 localHandling을 true로.
    }

    private void onIdentityVerificationCancelled(@NonNull NXToyResult nxToyResult) {
        dispatchResult(true, nxToyResult); //cancel시 localHandling을 true로.
    }

    private void onIdentityVerificationSkipped(@NonNull NXToyResult nxToyResult) {
        dispatchResult(true, nxToyResult); //cancel시 localHandling을 true로.
    }

    private void openIdentityVerification(@NonNull NXToyResult nxToyResult) {
        // If the activity is no longer running, no browser is opened and the result is dispatched
        // at once.
        if (NXActivityUtil.isNotRunningActivity(activity)) {
            dispatchResult(true, nxToyResult);
            return;
        }

        // Registered before the browser starts, so the return is caught. The first resume of any
        // activity after this point unregisters the callback and dispatches the result.
        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(new NXPActivityLifecycleCallbackAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                NXPActivityLifecycleCallbackManager.getInstance().removeActivityLifecycleCallbacks(this);
                dispatchResult(true, nxToyResult);
            }
        });

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses an empty token when the result carries none.
        intent.setData(createIdentityVerificationUri(getReleaseTokenInResult(nxToyResult)));
        activity.startActivity(intent);
    }

    /**
     * Adapts the dialog's click handler to the callback; the clicked view is not used.
     */
    private static void invokeConfirm(ConfirmCallback callback, View view) {
        callback.onConfirm();
    }

    private static void invokeNegative(NegativeCallback callback, View view) {
        callback.onNegativeClick();
    }

    private void showConfirmPopup(@NonNull Activity activity, @NonNull String errorMessage,
                                  @NonNull String buttonText, @NonNull ConfirmCallback pressConfirm,
                                  @NonNull CancelCallback pressCancel, @Nullable NegativeCallback pressGoToNextSteps) {
        // The popup is built on the UI thread. If the activity is no longer running, the cancel
        // callback runs instead, so the result is still dispatched.
        activity.runOnUiThread(() -> {
            if (NXActivityUtil.isNotRunningActivity(activity)) {
                pressCancel.onCancel();
            } else {
                NUIAlertDialog popup = new NUIAlertDialog(activity);
                popup.setMessage(errorMessage);

                popup.setPositiveButton(buttonText, view -> invokeConfirm(pressConfirm, view));
                // Dismissing the alert without pressing a button counts as a cancel.
                popup.setOnCancelListener(dialog -> pressCancel.onCancel());

                // Only the identity-verification path passes a skip callback. It adds a negative
                // button labelled with the Korean cancel string.
                if (pressGoToNextSteps != null) {
                    String goToNextSteps = koKrLocalizedContext.getString(R.string.npres_cancel);
                    popup.setNegativeButton(goToNextSteps, view -> invokeNegative(pressGoToNextSteps, view));
                }
                popup.show();
            }
        });
    }

    @Override
    public void onResult(NXToyResult nxToyResult) {
        int errorCode = nxToyResult.errorCode;
        boolean showPopup = errorCode == AuthErrorCode.AuthBannedUser.value
                || errorCode == AuthErrorCode.BanGamaniaLocktype1.value
                || errorCode == AuthErrorCode.BanGamaniaLocktype2.value;

        boolean useBanPopup = NXToyCommonPreferenceController.getInstance().useBanDialog();
        boolean showIvPopup = nxToyResult.errorCode == AuthErrorCode.NsrrsBlockIdentityVerification.value;
        // A ban code with the ban-dialog preference off skips this alert and reaches the final
        // branch, which dispatches with localHandling false.
        if (showPopup && useBanPopup) {
            // Appends the code to the text: errorText "Blocked" with code 123 shows
            // "Blocked(123)".
            String errorMessage = nxToyResult.errorText + "(" + nxToyResult.errorCode + ")";
            // The ban alert's button follows the app's locale, unlike the Korean texts of the
            // identity-verification alert.
            String buttonText = NUILocaleManager.localizedContext(activity.getApplicationContext()).getString(R.string.confirm);
            ConfirmCallback pressConfirm = () -> onBanDialogConfirmed(nxToyResult);
            CancelCallback pressCancel = () -> onBanDialogCancelled(nxToyResult);
            showConfirmPopup(activity, errorMessage, buttonText, pressConfirm, pressCancel, null);
        } else if (showIvPopup) {
            // Shows the text without a code suffix. Here the confirm button opens the browser
            // instead of dispatching.
            String errorMessage = nxToyResult.errorText;
            String buttonText = koKrLocalizedContext.getString(R.string.npres_identity_verification);
            ConfirmCallback pressContinue = () -> openIdentityVerification(nxToyResult);
            CancelCallback pressCancel = () -> onIdentityVerificationCancelled(nxToyResult);
            NegativeCallback pressGoToNextSteps = () -> onIdentityVerificationSkipped(nxToyResult);
            showConfirmPopup(activity, errorMessage, buttonText, pressContinue, pressCancel, pressGoToNextSteps);
        } else {
            dispatchResult(false, nxToyResult); //나머지 케이스는 localHandling을 false로.
        }
    }
}
