/*
 * Supplies alert texts and runs account deletion, ID lookup, password reset and sign-up for this
 * account type, with the pages themselves shown by a provider fetched from NXPProviderManager.
 * delete checks the login type and whether the service allows deletion, loads the mobile and PC
 * play lists and shows the deletion alert. On confirm it fetches an encrypted token, opens the
 * provider's deletion page, and after that page closes asks for the user status to decide whether
 * deletion happened. Texts come from three contexts: the application context for the app name, a
 * device-localized one, and one fixed to the Korean locale. The lookup, reset and sign-up methods
 * do nothing when no provider is found.
 */
package com.callalin.platform.ui.auth.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXApplicationUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.core_ktx.localization.NXPLocale;
import com.callalin.core_ktx.service.NXPService;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.auth.provider.NXPProviderManager;
import com.callalin.platform.ui.auth.provider.kr.NPNexonCom;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.listener.NUIAlertDialogCallback;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.request.NXPGetEncryptTokenByNexonSNRequest;
import kr.co.callalin.npaccount.auth.request.NXPGetNexonUserStatusRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetEncryptTokenByNexonSNResult;
import kr.co.callalin.npaccount.auth.result.NXPGetJoinServiceListByNpsnResult;

@ExcludeFromDocs
public class NUIKrpcAccount implements NUIAccount, NUIAccountDeletionAlertInfo, NUIAccountIDFindable,
        NUIAccountPasswordFindable, NUIAccountSignUpAvailable {

    /**
     * Held only to read the application name for the description.
     */
    private final Context applicationContext;
    /**
     * Follows the locale that NUILocaleManager resolves at construction; it supplies most alert
     * and error texts.
     */
    private final Context localizedContext;
    /**
     * Fixed to the Korean locale whatever the device language, so the play-list header, the cancel
     * and confirm buttons and the cancel message always appear in Korean.
     */
    private final Context koKrContext;
    private final NXToySession session;

    public NUIKrpcAccount(@NonNull Context context, @NonNull NXToySession session) {
        applicationContext = context.getApplicationContext();
        localizedContext = NUILocaleManager.localizedContext(context);
        koKrContext = NUILocaleManager.localizedContext(context, NXPLocale.LOCALE.KO_KR);
        this.session = session;
    }

    @Override
    @NonNull
    public String getTitle() {
        return localizedContext.getString(R.string.npres_withdrawal_confirm_title);
    }

    @Override
    @NonNull
    public String getDescription() {
        // The header string is a format pattern; the application name fills its placeholder via
        // String.format.
        return String.format(
                localizedContext.getString(R.string.npres_withdrawal_confirm_header_message),
                NXApplicationUtil.getApplicationName(applicationContext)
        );
    }

    @Override
    @NonNull
    public String getWarningText() {
        return localizedContext.getString(R.string.npres_withdrawal_confirm_header_warning_message);
    }

    @Override
    @NonNull
    public String getHighlightedText() {
        return localizedContext.getString(R.string.npres_withdrawal_confirm_footer_highlighted_message);
    }

    @Override
    @NonNull
    public String getQuestionText() {
        return localizedContext.getString(R.string.npres_withdrawal_confirm_footer_message);
    }

    @Override
    @NonNull
    public String getUpdateIntervalText() {
        return localizedContext.getString(R.string.npres_withdrawal_confirm_play_list_description);
    }

    @Override
    @NonNull
    public String getCurrentPlayingGamesText() {
        // Unlike the other texts, this and the two button texts below come from the fixed Korean
        // context.
        return koKrContext.getString(R.string.npres_account_deletion_alert_play_game_list);
    }

    @Override
    @NonNull
    public String getCancelButtonText() {
        return koKrContext.getString(R.string.npres_cancel);
    }

    @Override
    @NonNull
    public String getConfirmButtonText() {
        return koKrContext.getString(R.string.confirm);
    }

    @Override
    public void delete(@NonNull Activity activity, @NonNull NUIAccountDeletionCallback callback) {
        int loginType = session.getType();
        // Non-main-provider sessions, such as guests or users not logged in, fail at once with no
        // request sent.
        if (!NXToyLoginType.isMainProviderType(loginType)) {
            final String message = localizedContext.getString(R.string.npres_not_used_guest_user_or_not_logined_user_message);
            callback.onResult(new NXPAuthError(AuthErrorCode.NotUsedGuestUserOrNotLoggedInUser.value, message, message));
            return;
        }

        // When the service does not allow deletion, the user sees a notice, and the not-supported
        // error is reported only from the confirm button; no cancel listener is set on this
        // dialog.
        if (!NXPService.INSTANCE.canDeleteKRPCAccount()) {
            String message = localizedContext.getString(R.string.npres_not_support_delete_nexon_account_message);
            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setMessage(message);
            dialog.setPositiveButton(localizedContext.getString(R.string.confirm),
                    l -> callback.onResult(new NXPAuthError(AuthErrorCode.NexonAccountWithdrawalNotSupported.value, message, message))
            );
            dialog.show();
            return;
        }

        // The service-list lookup is asynchronous; every outcome reaches the caller through
        // callback, and the lambda's null return carries nothing.
        NXPAuth.INSTANCE.getServiceListByUser(loginType, result -> {
            NXPGetJoinServiceListByNpsnResult serviceListResult = (NXPGetJoinServiceListByNpsnResult) result;
            // A failed lookup keeps its error code but uses the failed-to-load-play-list message,
            // and no alert is shown.
            if (serviceListResult.errorCode != AuthErrorCode.Success.value) {
                final String errorMessage = localizedContext.getString(R.string.npres_withdrawal_failed_load_playing_game_list);
                callback.onResult(new NXPAuthError(serviceListResult.errorCode, errorMessage, errorMessage));
                return null;
            }

            // Passing this as the alert info makes the alert use the getters above, mixing
            // device-localized and Korean texts.
            NUIAuth.INSTANCE.showAlertForAccountDeletion(
                    activity,
                    serviceListResult.result.mobileList,
                    serviceListResult.result.pcList,
                    this,
                    new NUIAlertDialogCallback() {
                        @Override
                        public void onClickNegativeButton() {
                            // The cancel message is taken from the Korean context, matching the
                            // alert's buttons.
                            String message = koKrContext.getString(R.string.npres_account_deletion_cancel_message);
                            callback.onResult(new NXPAuthError(AuthErrorCode.UnregisterNexonAccountCancel.value, message, message));
                        }

                        @Override
                        public void onClickPositiveButton() {
                            // loginType is passed on because the status check after the deletion
                            // page needs it.
                            deleteAccount(activity, loginType, callback);
                        }
                    }
            );
            return null;
        });
    }

    /**
     * The first step of deletion only obtains an encrypted token; the page opened afterwards
     * performs the actual deletion.
     */
    private void deleteAccount(@NonNull Activity activity, int loginType, @NonNull NUIAccountDeletionCallback callback) {
        NXPGetEncryptTokenByNexonSNRequest request = new NXPGetEncryptTokenByNexonSNRequest();
        NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
            onDeleteAccountResult(callback, activity, loginType, requestResult);
        });
    }

    private void onDeleteAccountResult(@NonNull NUIAccountDeletionCallback callback,
                                       @NonNull Activity activity,
                                       int loginType,
                                       @NonNull NXToyResult result) {
        // A failed token request ends the flow with the server's code, text and detail, and no
        // page is opened.
        if (result.errorCode != AuthErrorCode.Success.value) {
            callback.onResult(new NXPAuthError(result.errorCode, result.errorText, result.errorDetail));
            return;
        }

        // The cast relies on a successful token request returning the encrypted-token result type.
        NXPGetEncryptTokenByNexonSNResult tokenResult = (NXPGetEncryptTokenByNexonSNResult) result;
        String encryptedToken = tokenResult.result.encrypt;
        // The member access code is read from common preferences at this moment and passed to the
        // deletion page along with the token.
        String accessCode = NXToyCommonPreferenceController.getInstance().getNkMemberAccessCode();

        showAccountDeletionPage(
                activity,
                encryptedToken,
                accessCode,
                () -> {
                    // After the deletion page closes, check whether the user still exists
                    NXPGetNexonUserStatusRequest request = new NXPGetNexonUserStatusRequest(loginType);
                    NXToyRequestPostman.getInstance().postRequest(request, requestResult -> {
                        // The status response decides the outcome, because the page's own result
                        // is ignored.
                        onDeleteAccountFailed(callback, requestResult);
                    });
                }
        );
    }

    private void onDeleteAccountFailed(@NonNull NUIAccountDeletionCallback callback,
                                       @NonNull NXToyResult result) {
        // A successful status lookup means the account was not deleted
        if (result.errorCode == AuthErrorCode.Success.value) {
            String errorMessage = localizedContext.getString(R.string.npres_request_failed);
            callback.onResult(new NXPAuthError(AuthErrorCode.UnregisterNexonAccountFailed.value, errorMessage, errorMessage));
        } else {
            callback.onResult(null);
        }
    }

    private void showAccountDeletionPage(@NonNull Activity activity,
                                         @NonNull String encryptedToken,
                                         @NonNull String accessCode,
                                         @NonNull Runnable callback) {
        // The provider is looked up by the login-type value for the web account type, not by the
        // session's own login type.
        NPAuthPlugin provider = NXPProviderManager.getInstance()
                .getProvider(NXToyLoginType.LoginTypeNXCom.getValue());
        if (provider instanceof NPNexonCom) {
            ((NPNexonCom) provider).unregisterNexonMembership(activity, encryptedToken, accessCode,
                    result -> {
                        // The page's result is discarded; closing the page, however it ends, only
                        // triggers the status check.
                        callback.run();
                    });
        } else {
            // With no matching provider registered, this throws from inside the token-request
            // callback, and the deletion callback is never called.
            throw new RuntimeException("Nexon Auth Provider not found.");
        }
    }

    @Override
    public void findAccountID(@NonNull Activity activity, @Nullable NUICloseCallback callback) {
        // The lookup, reset and sign-up flows share this provider; when it is null the method
        // returns without calling callback.
        NPNexonCom nexonProvider = NXPProviderManager.getInstance().getKrpcNexonAccountProvider();
        if (nexonProvider != null) {
            // Only the closing of the dialog matters here; its status, uid and extras are not used
            // to report success or failure.
            nexonProvider.showSearchIDDialog(
                    activity,
                    (status, uid, extras) -> onFindAccountIdClosed(callback, status, uid, extras)
            );
        }
    }

    @Override
    public void resetPassword(@NonNull Activity activity, @Nullable NUICloseCallback callback) {
        NPNexonCom nexonProvider = NXPProviderManager.getInstance().getKrpcNexonAccountProvider();
        if (nexonProvider != null) {
            nexonProvider.showSearchPasswordDialog(
                    activity,
                    (status, uid, extras) -> onResetPasswordClosed(callback, status, uid, extras)
            );
        }
    }

    @Override
    public void signUp(@NonNull Activity activity, @Nullable NUICloseCallback callback) {
        NPNexonCom nexonProvider = NXPProviderManager.getInstance().getKrpcNexonAccountProvider();
        if (nexonProvider != null) {
            nexonProvider.showSignUpDialog(
                    activity,
                    (status, uid, extras) -> onSignUpClosed(callback, status, uid, extras)
            );
        }
    }

    /**
     * callback is nullable, so a caller that passes null gets no notice when the dialog closes;
     * the same holds for the two handlers below.
     */
    private static void onFindAccountIdClosed(@Nullable NUICloseCallback callback,
                                              int status,
                                              String uid,
                                              Bundle extras) {
        if (callback != null) {
            callback.onClose();
        }
    }

    private static void onResetPasswordClosed(@Nullable NUICloseCallback callback,
                                              int status,
                                              String uid,
                                              Bundle extras) {
        if (callback != null) {
            callback.onClose();
        }
    }

    private static void onSignUpClosed(@Nullable NUICloseCallback callback,
                                       int status,
                                       String uid,
                                       Bundle extras) {
        if (callback != null) {
            callback.onClose();
        }
    }
}
