/*
 * Guest sign-in provider that implements both the SNS auth plugin contract and the platform
 * sign-in interface. A guest has no remote account, so the plugin queries answer at once with
 * success and empty or null data. login is the real path: in one authentication environment it
 * keeps a generated guest ID in the plugin's preferences, creating it once and reusing it. It then
 * either reports success directly or, when the config enables the guest-login alert, first asks
 * the user through a dialog. signIn adapts login's code, message and bundle into a provider
 * authentication result or error.
 */
package com.callalin.platform.ui.auth.provider.guest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.toylog.constant.NXToyIntegrationTestCode;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.NXPProviderAuthenticationListener;
import com.callalin.platform.auth.NXPSignIn;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.listener.NUIAlertDialogCallback;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

public class NXPGuest extends NPAuthPlugin implements NXPSignIn {
    public static final String SERVICE_NAME = "guest";

    /**
     * Preference key for the generated guest ID; deleteGuestUserId empties it so the next login in
     * that environment creates a new ID.
     */
    public static final String GUEST_USER_ID = "GuestUserId";

    public NXPGuest(Context context) {
        super(context);
    }

    @Override
    public int getProviderCode() {
        return NXToyLoginType.LoginTypeGuest.getValue();
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @NonNull
    private String getUserId() {
        // An empty string means no guest ID is stored yet; login checks for exactly that.
        return getPref().getString(GUEST_USER_ID, "");
    }

    private void setUserId(@NonNull String userId) {
        // commit writes synchronously, so the new ID is saved before login reports its result.
        getEditor().putString(GUEST_USER_ID, userId).commit();
    }

    @UiThread
    private void showGuestLoginAlert(
            Activity activity,
            boolean useGbArena,
            @NonNull Context context,
            @NonNull NUIAlertDialogCallback callback
    ) {
        String message;
        String confirm;
        String cancel;
        String title = "";
        // The arena environment gets its own title and yes/no buttons; the other path leaves the
        // title empty, and the title is set only when non-empty.
        if (useGbArena) {
            title = context.getString(R.string.npres_auth_arena_guest_login_caution_dialog_title_text);
            message = context.getString(R.string.npres_auth_arena_guest_login_caution_dialog_message);
            confirm = context.getString(R.string.yes);
            cancel = context.getString(R.string.no);
        } else {
            message = context.getString(R.string.npres_guest_login_alert);
            confirm = context.getString(R.string.confirm);
            cancel = context.getString(R.string.npres_cancel);
        }
        NUIAlertDialog dialog = new NUIAlertDialog(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirm, view -> callback.onClickPositiveButton());
        dialog.setNegativeButton(cancel, view -> callback.onClickNegativeButton());
        // Dismissing the dialog without a button, e.g. by back press, answers the callback as a
        // refusal, so the listener still hears back.
        dialog.setOnCancelListener(dialog1 -> callback.onClickNegativeButton());
        if (NXStringUtil.isNotEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public void deleteGuestUserId() {
        setUserId("");
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void getAccessToken(Context context, NPAuthListener npAuthListener) {

        if (npAuthListener == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // A guest has no tokens, so success carries empty access and secret token strings.
        bundle.putString("KEY_ACCESSTOKEN", "");
        bundle.putString("KEY_SECRETTOKEN", "");

        npAuthListener.onResult(AuthErrorCode.Success.value, "", bundle);
    }

    @Override
    public void getFriends(Context context, boolean b, NPAuthFriendsListener npAuthFriendsListener) {
        if (npAuthFriendsListener == null) {
            return;
        }
        // Friends are not available for a guest; the listener gets this fixed code with null data
        // and false.
        npAuthFriendsListener.onResult(90200, null, false, null);
    }

    @Override
    public void getUserInfo(Context context, NPAuthListener npAuthListener) {
        if (npAuthListener == null) {
            return;
        }

        // User info is answered by isConnect, which reports success with no bundle.
        isConnect(context, npAuthListener);
    }

    @Override
    public void isConnect(Context context, NPAuthListener npAuthListener) {
        if (npAuthListener == null) {
            return;
        }
        npAuthListener.onResult(AuthErrorCode.Success.value, "", null);
    }

    @Override
    public void login(
            Activity activity,
            @NonNull NPAuthListener npAuthListener
    ) {
        NXToyCommonPreferenceController commonPreferenceController = NXToyCommonPreferenceController.getInstance();
        final boolean useGbArena = commonPreferenceController.isAvailableGbArenaEnvironment();
        final boolean guestLoginAlertEnabled = NXPApplicationConfigManager.getInstance().getGuestLoginAlertEnabled();
        final Context localizedContext = NUILocaleManager.localizedContext(applicationContext);

        ToyLog.it(
                NXToyIntegrationTestCode.AlertGuestAccount,
                "guestLoginAlertEnabled:" + guestLoginAlertEnabled + ", useGbArena:" + useGbArena
        );

        final Bundle resultBundle = new Bundle();
        // The guest ID exists only in this environment; elsewhere the bundle has no "KEY_ID".
        if (NXPAuthenticationEnvironment.GAMANIA == NXPService.INSTANCE.getAuthenticationEnvironment()) {
            String id = getUserId();
            if (id.isEmpty()) {
                // The new ID joins the stored UUID and the current epoch seconds, e.g. UUID "u" at
                // 5,000,999 ms gives "u-5000".
                id = commonPreferenceController.getUUID() + '-' + (System.currentTimeMillis() / 1000);
                setUserId(id);
            }
            resultBundle.putString("KEY_ID", id);
        }
        // With the alert disabled, success is delivered immediately on the calling thread.
        if (!guestLoginAlertEnabled) {
            npAuthListener.onResult(AuthErrorCode.Success.value, "", resultBundle);
            return;
        }

        // The dialog is UI-thread only, so with the alert enabled login must be called on the UI
        // thread; the result then arrives only after a button press or a cancel.
        showGuestLoginAlert(activity, useGbArena, localizedContext, new NUIAlertDialogCallback() {
            @Override
            public void onClickPositiveButton() {
                npAuthListener.onResult(AuthErrorCode.Success.value, "", resultBundle);
            }

            @Override
            public void onClickNegativeButton() {
                // A refusal reports UserCancel with a localized message and a null bundle.
                npAuthListener.onResult(AuthErrorCode.UserCancel.value, localizedContext.getString(R.string.npres_logincancel), null);
            }
        });
    }

    @Override
    public void logout(Context context, NPAuthListener npAuthListener) {
        if (npAuthListener == null) {
            return;
        }

        npAuthListener.onResult(AuthErrorCode.Success.value, "", null);
    }

    @Override
    public void signIn(@NonNull Activity activity, @NonNull NXPProviderAuthenticationListener listener) {
        login(activity, (errorCode, message, bundle) -> {
            // Any non-success code, including a user cancel, becomes an NXPAuthError with an empty
            // third field; the bundle may be null on that path, so it is not read.
            if (errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                listener.onFailure(new NXPAuthError(errorCode, message, ""));
                return;
            }
            // Outside the guest-ID environment there is no "KEY_ID", so the user ID falls back to
            // ""; the credential is null because a guest has no token.
            String userId = bundle.getString("KEY_ID", "");
            listener.onSuccess(
                    new NXPProviderAuthenticationInfo(
                            NXToyLoginType.LoginTypeGuest.getValue(),
                            userId,
                            null,
                            ""
                    )
            );
        });
    }
}
