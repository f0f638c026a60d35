/*
 * Supplies the texts for an account-deletion alert and runs deletion for a signed-in session.
 * delete checks the session's login type and loads the user's mobile and PC service lists. It then
 * shows the alert, using this object as the text source, and on confirm posts a delete request.
 * Results go back through the deletion callback: null on success, otherwise an NXPAuthError whose
 * code names the outcome. Some error codes open a follow-up dialog and a customer-center web page
 * before the callback fires.
 */
package com.callalin.platform.ui.auth.account;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.common.NUIAlertDialog;
import com.callalin.platform.ui.listener.NUIAlertDialogCallback;
import com.callalin.platform.ui.util.NUILocaleManager;
import com.callalin.platform.ui.web.NUIWebDialog;
import com.callalin.platform.ui.web.NUIWebInfo;

import kr.co.callalin.npaccount.auth.request.NXPDeleteAccountRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetJoinServiceListByNpsnResult;
import kr.co.callalin.npaccount.auth.result.NXPToyDeleteAccountResult;

@ExcludeFromDocs
public class NUIArenaAccount implements NUIAccount, NUIAccountDeletionAlertInfo {

    /**
     * Resolved once in the constructor, so every text below uses the locale chosen when this
     * object was built.
     */
    private final Context localizedContext;
    /**
     * Read only by delete, to get the login type that gates deletion and selects the service-list
     * lookup.
     */
    private final NXToySession session;

    public NUIArenaAccount(@NonNull Context context, @NonNull NXToySession session) {
        localizedContext = NUILocaleManager.localizedContext(context);
        this.session = session;
    }

    @Override
    @NonNull
    public String getTitle() {
        return localizedContext.getString(R.string.npres_global_account_deletion_word);
    }

    @Override
    @NonNull
    public String getDescription() {
        return localizedContext.getString(R.string.npres_global_account_deletion_alert_description);
    }

    @Override
    @NonNull
    public String getWarningText() {
        // The warning and update-interval texts are returned empty for this account type, while
        // the title and the highlighted text both use the same deletion-word string.
        return "";
    }

    @Override
    @NonNull
    public String getHighlightedText() {
        return localizedContext.getString(R.string.npres_global_account_deletion_word);
    }

    @Override
    @NonNull
    public String getQuestionText() {
        return localizedContext.getString(R.string.npres_global_account_deletion_alert_question_message);
    }

    @Override
    @NonNull
    public String getUpdateIntervalText() {
        return "";
    }

    @Override
    @NonNull
    public String getCurrentPlayingGamesText() {
        return localizedContext.getString(R.string.npres_account_deletion_alert_play_game_list);
    }

    @Override
    @NonNull
    public String getCancelButtonText() {
        return localizedContext.getString(R.string.npres_cancel);
    }

    @Override
    @NonNull
    public String getConfirmButtonText() {
        return localizedContext.getString(R.string.confirm);
    }

    @Override
    public void delete(@NonNull Activity activity, @NonNull NUIAccountDeletionCallback callback) {
        int loginType = session.getType();
        // Guest, not-logged-in or other non-main-provider sessions fail at once with no request
        // sent; the same localized message fills both the text and the detail of the error.
        if (!NXToyLoginType.isMainProviderType(loginType)) {
            final String message = localizedContext.getString(R.string.npres_not_used_guest_user_or_not_logined_user_message);
            callback.onResult(new NXPAuthError(AuthErrorCode.NotUsedGuestUserOrNotLoggedInUser.value, message, message));
            return;
        }

        // The lookup is asynchronous and every outcome reaches the caller through callback; the
        // lambda's null return carries nothing.
        NXPAuth.INSTANCE.getServiceListByUser(loginType, result -> {
            // The cast relies on the lookup delivering a service-list result for this request.
            NXPGetJoinServiceListByNpsnResult serviceListResult = (NXPGetJoinServiceListByNpsnResult) result;
            // Any non-success code stops the flow before the alert, keeping the lookup's code but
            // replacing its text with the failed-to-load-play-list message.
            if(serviceListResult.errorCode != AuthErrorCode.Success.value) {
                final String errorMessage = localizedContext.getString(R.string.npres_withdrawal_failed_load_playing_game_list);
                callback.onResult(new NXPAuthError(serviceListResult.errorCode, errorMessage, errorMessage));
                return null;
            }

            // Passing this as the alert info makes the alert draw its title, question and button
            // texts from the getters above, next to the two game lists.
            NUIAuth.INSTANCE.showAlertForAccountDeletion(
                    activity,
                    serviceListResult.result.mobileList,
                    serviceListResult.result.pcList,
                    this,
                    new NUIAlertDialogCallback() {
                        @Override
                        public void onClickNegativeButton() {
                            callback.onResult(createCancelError());
                        }

                        @Override
                        public void onClickPositiveButton() {
                            // Only a positive click sends the delete request; until then nothing
                            // on the server has changed.
                            requestAccountDeletion(activity, callback);
                        }
                    }
            );
            return null;
        });
    }

    /**
     * Builds the error shared by every user-cancel path: the deletion alert's negative button and
     * the customer-center dialog's cancel button and cancel listener.
     */
    private NXPAuthError createCancelError() {
        String cancelMessage = localizedContext.getString(R.string.npres_account_deletion_cancel_message);
        return new NXPAuthError(
                AuthErrorCode.UnregisterNexonAccountCancel.value,
                cancelMessage,
                cancelMessage
        );
    }

    private void requestAccountDeletion(@NonNull Activity activity, @NonNull NUIAccountDeletionCallback callback) {
        // The request is sent without parameters set here, so it acts on the account of the
        // current request session; its response goes to handleDeletionResult.
        NXToyRequestPostman.getInstance()
                .postRequest(new NXPDeleteAccountRequest(), (result -> {
                    handleDeletionResult(callback, activity, result);
                }));
    }

    private void handleDeletionResult(NUIAccountDeletionCallback callback,
                                      Activity activity,
                                      NXToyResult deleteResult) {
        if (deleteResult.errorCode == AuthErrorCode.Success.value) {
            // A null error signals to the caller that the account was deleted.
            callback.onResult(null);
            return;
        }

        // A global account cannot be deleted here; offer to continue on the customer center page
        if (deleteResult.errorCode == AuthErrorCode.CanNotDeleteGlobalAccount.value) {
            // The cast relies on this error code arriving with a delete-account result that
            // carries a customer-center URL.
            NXPToyDeleteAccountResult xpToyDeleteAccountResult = (NXPToyDeleteAccountResult) deleteResult;
            NUIAlertDialog dialog = new NUIAlertDialog(activity);
            dialog.setMessage(localizedContext.getString(R.string.npres_global_account_deletion_cs_alert_message));
            dialog.setPositiveButton(localizedContext.getString(R.string.npres_continue), v -> {
                String fallbackcsUrl = "https://support.example";
                String csUrl = xpToyDeleteAccountResult.result.csUrl;
                // Uses the server's csUrl when getOrDefault accepts it, otherwise the built-in
                // fallback address.
                String targetUrl = NXStringUtil.getOrDefault(csUrl, fallbackcsUrl);
                if(!targetUrl.startsWith("https://") && !targetUrl.startsWith("http")) {
                    targetUrl = "https://" + targetUrl;
                }

                // The callback is not called here; it waits until the web page is closed.
                showArenaCSPage(activity, targetUrl, callback);
            });
            dialog.setNegativeButton(localizedContext.getString(R.string.npres_cancel),
                    l -> callback.onResult(createCancelError()));
            // Dismissing the dialog by cancelling reports the same cancel error as the cancel
            // button.
            dialog.setOnCancelListener(d -> callback.onResult(createCancelError()));
            dialog.show();
            return;
        }

        // Any other failure is passed through with the server's own code, text and detail.
        callback.onResult(new NXPAuthError(deleteResult.errorCode, deleteResult.errorText, deleteResult.errorDetail));
    }

    private void showArenaCSPage(Activity activity, String csUrl, @NonNull NUIAccountDeletionCallback callback) {
        NUIWebInfo csPageInfo = new NUIWebInfo(csUrl);
        csPageInfo.setTitle(localizedContext.getString(R.string.npres_customer_center));
        NUIWebDialog csPageWebDialog = NUIWebDialog.newInstance(activity, csPageInfo, true);
        // Closing the page always reports the page-closed error with a fixed English message,
        // whatever message and code the dialog hands over, so this path never reports success.
        csPageWebDialog.setCloseListener((message, code) -> {
            NXPAuthError closeError = new NXPAuthError(
                    AuthErrorCode.ArenaCSPageClosed.value,
                    "Arena CS page closed",
                    "Arena CS page closed"
            );
            callback.onResult(closeError);
            return null;
        });
        // Shown with the fixed tag "NUIWebDialog" on the given activity.
        csPageWebDialog.showDialog(activity, "NUIWebDialog");
    }
}
