/*
 * Deletes the signed-in user's account behind a confirmation alert, and supplies that alert's
 * localized texts. delete checks the session's login type, fetches the user's joined service
 * lists, and shows an alert fed with these lists and with this object as its text source. Only the
 * positive button sends the deletion request. Each outcome reaches the caller's callback once:
 * null on success, or an NXPAuthError for an unsupported login type, a failed list load, a cancel
 * or a failed request. Every text is resolved from the context localized at construction.
 */
package com.callalin.platform.ui.auth.account;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXApplicationUtil;
import com.callalin.core.util.NXCollectionsUtil;
import com.callalin.core_ktx.auth.NXPAuth;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.NUIAuth;
import com.callalin.platform.ui.listener.NUIAlertDialogCallback;
import com.callalin.platform.ui.util.NUILocaleManager;

import java.util.List;

import kotlin.Unit;

import kr.co.callalin.npaccount.auth.request.NXPDeleteAccountRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetJoinServiceListByNpsnResult;
import kr.co.callalin.npaccount.auth.result.model.NXPUserServiceInfo;

@ExcludeFromDocs
public class NUIMintRocketAccount implements NUIAccount, NUIAccountDeletionAlertInfo {

    @NonNull
    private final NXToySession session;
    @NonNull
    private final Context localizedContext;

    public NUIMintRocketAccount(@NonNull Context context, @NonNull NXToySession session)
    {
        // Localized once here, so every getter and error message below resolves strings against
        // the same locale context.
        this.localizedContext = NUILocaleManager.localizedContext(context);
        this.session = session;
    }

    @NonNull
    private NXPAuthError createCancelError()
    {
        return createError(AuthErrorCode.UnregisterNexonAccountCancel.value, R.string.npres_account_deletion_cancel_message);
    }

    /**
     * The one localized string is used as both the error message and its detail, so callers see
     * the same text in either field.
     */
    @NonNull
    private NXPAuthError createError(int code, @StringRes int messageId) {
        String message = this.localizedContext.getString(messageId);
        return new NXPAuthError(code, message, message);
    }

    /**
     * The work is asynchronous: the alert appears only after the service list comes back through
     * onServiceListLoaded, and nothing is reported to the callback here.
     */
    private void fetchServiceListAndShowDeletionAlert(@NonNull Activity activity, int loginType,@NonNull NUIAccountDeletionCallback callback) {
        NXPAuth.INSTANCE.getServiceListByUser(
                loginType,
                result -> onServiceListLoaded(callback, activity, result));
    }

    /**
     * Maps the deletion request's result to the callback contract: the success code gives null,
     * and any other code passes its code, text and detail through unchanged.
     */
    private static void onAccountDeletionResult(@NonNull NUIAccountDeletionCallback callback, @NonNull NXToyResult it) {
        if (it.errorCode == AuthErrorCode.Success.value) {
            callback.onResult(null);
        } else {
            callback.onResult(new NXPAuthError(it.errorCode, it.errorText, it.errorDetail));
        }
    }

    /**
     * Returns a Unit-typed null to satisfy the Kotlin function type of the service-list callback.
     */
    private Unit onServiceListLoaded(NUIAccountDeletionCallback callback, Activity activity,NXToyResult it) {
        NXPGetJoinServiceListByNpsnResult serviceListResult = (NXPGetJoinServiceListByNpsnResult) it;

        if(serviceListResult.errorCode != AuthErrorCode.Success.value) {
            // On a failed load the server's code is kept, but the message is replaced by a
            // localized one, and no alert is shown.
            callback.onResult(createError(serviceListResult.errorCode, R.string.npres_withdrawal_failed_load_playing_game_list));
            return null;
        }

        // Null lists become empty ones, so the alert always receives non-null lists, matching its
        // NonNull parameters.
        List<NXPUserServiceInfo> mobileList = NXCollectionsUtil.getOrEmptyList(serviceListResult.result.mobileList);
        List<NXPUserServiceInfo> pcList = NXCollectionsUtil.getOrEmptyList(serviceListResult.result.pcList);


        showDeletionConfirmationAlert(activity, mobileList, pcList, callback);
        return null;
    }

    private void requestAccountDeletion(@NonNull NUIAccountDeletionCallback callback) {
        NXPDeleteAccountRequest request = new NXPDeleteAccountRequest();
        NXToyRequestPostman.getInstance().postRequest(request, (NXToyResult it) -> onAccountDeletionResult(callback, it));
    }

    private void showDeletionConfirmationAlert(
            @NonNull Activity activity,
            @NonNull List<NXPUserServiceInfo> firstServiceList,
            @NonNull List<NXPUserServiceInfo> secondServiceList,
            @NonNull NUIAccountDeletionCallback callback)
    {
        // Passes this object as the alert's text source. The negative button ends the flow with a
        // cancel error. The positive button sends the deletion request, whose outcome arrives
        // through onAccountDeletionResult.
        NUIAuth.INSTANCE.showAlertForAccountDeletion(activity, firstServiceList, secondServiceList, this, new NUIAlertDialogCallback() {
            @Override
            public void onClickNegativeButton() {
                callback.onResult(createCancelError());
            }

            @Override
            public void onClickPositiveButton() {
                requestAccountDeletion(callback);
            }
        });
    }

    @Override
    public void delete(@NonNull Activity activity,@NonNull NUIAccountDeletionCallback callback) {
        int loginType = this.session.getType();

        // Only main-provider login types can be deleted. Any other type, including a guest or no
        // login, fails at once without a network call.
        if (NXToyLoginType.isMainProviderType(loginType)) {
            fetchServiceListAndShowDeletionAlert(activity, loginType, callback);
        } else {
            callback.onResult(createError(AuthErrorCode.NotUsedGuestUserOrNotLoggedInUser.value, R.string.npres_not_used_guest_user_or_not_logined_user_message));
        }
    }

    @NonNull
    @Override
    public String getCancelButtonText() {
        return this.localizedContext.getString(R.string.npres_cancel);
    }

    @NonNull
    @Override
    public String getConfirmButtonText() {
        return this.localizedContext.getString(R.string.confirm);
    }

    @NonNull
    @Override
    public String getCurrentPlayingGamesText() {
        return this.localizedContext.getString(R.string.npres_account_deletion_alert_play_game_list);
    }

    @NonNull
    @Override
    public String getDescription() {
        // The first placeholder takes the mintrocket word and the second the application name, in
        // that order.
        return String.format(this.localizedContext.getString(R.string.npres_account_deletion_alert_description), this.localizedContext.getString(R.string.npres_mintrocket_word), NXApplicationUtil.getApplicationName(this.localizedContext));
    }

    @NonNull
    @Override
    public String getHighlightedText() {
        // Gives the same text as getTitle: the deletion word formatted with the mintrocket word.
        return String.format(this.localizedContext.getString(R.string.npres_account_deletion_word), this.localizedContext.getString(R.string.npres_mintrocket_word));
    }

    @NonNull
    @Override
    public String getQuestionText() {
        return this.localizedContext.getString(R.string.npres_global_account_deletion_alert_question_message);
    }

    @NonNull
    @Override
    public String getTitle() {
        return String.format(this.localizedContext.getString(R.string.npres_account_deletion_word), this.localizedContext.getString(R.string.npres_mintrocket_word));
    }

    @NonNull
    @Override
    public String getUpdateIntervalText() {
        return "";
    }

    @NonNull
    @Override
    public String getWarningText() {
        // The integer 7 fills the warning format's placeholder.
        return String.format(this.localizedContext.getString(R.string.npres_account_deletion_warning_text), 7);
    }
}
