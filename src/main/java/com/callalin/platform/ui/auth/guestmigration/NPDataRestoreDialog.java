/*
 * Runs the guest data restore flow: the user enters a migration token, the server validates it,
 * and the flow either reports an error, shows an alert when the token has no balance, or opens
 * NPDataRestoreRewardDialog. Validation errors, reward dialog results and cancellation all leave
 * through dispatchDataRestoreCallback, which tags them as a data restore before handing them to
 * the listener set by setResultListener. dataRestoreByCode performs the migration request itself
 * and, on success, switches the session to the restored guest user. createView must run first,
 * since it sets localizedContext for the title, alerts and cancel message.
 */
package com.callalin.platform.ui.auth.guestmigration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.NXPUpdatedUser;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.auth.guestmigration.view.NXPDataRestoreView;
import com.callalin.platform.ui.base.NUIClickListener;
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener;
import com.callalin.platform.ui.legacy.dialog.NPDialogBase;
import com.callalin.platform.ui.util.NUILocaleManager;

import kr.co.callalin.npaccount.auth.request.NXToyMigrationRequest;
import kr.co.callalin.npaccount.auth.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;
import kr.co.callalin.npaccount.auth.result.NXToyValidateMGTokenResult;

public class NPDataRestoreDialog extends NPDialogBase {
    public static final String TAG = "NPDataRestoreDialog";

    public static final String KEY_TITLE = "title";

    private String title;

    private NUILegacyListener resultListener;

    /**
     * Set in createView. getTitle, the validation alert and onBackPressed read it, so they rely on
     * the view having been built.
     */
    Context localizedContext;
    NXPDataRestoreView dataRestoreView;

    public static NPDataRestoreDialog newInstance(Activity activity, String title) {
        NPDataRestoreDialog fragment = new NPDataRestoreDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        dataRestoreView = (NXPDataRestoreView)inflater.inflate(R.layout.nxp_data_restore_view, container, false);

        Bundle bundle = getArguments();
        // A missing title defaults to an empty string, and getTitle decides whether to substitute
        // the localized default.
        title = bundle.getString(KEY_TITLE, "");

        localizedContext = NUILocaleManager.localizedContext(applicationContext);

        dataRestoreView.setOnCloseButtonClickListener(new NUIClickListener() {

            @Override
            public void onSwallowClick(@NonNull View v) {
                onBackPressed();
            }

        });

        dataRestoreView.setOnRestoreButtonClickListener((v, migrationToken) -> NPDataRestoreDialog.this.onRestoreButtonClick(v, migrationToken));

        dataRestoreView.setTitle(getTitle());
        dataRestoreView.setDescriptionText(localizedContext.getString(R.string.npres_restore_description_code));
        dataRestoreView.setRestoreButtonText(localizedContext.getString(R.string.npres_restore));

        return dataRestoreView;
    }

    /**
     * Returns the given title or, when isNotNull rejects it, the localized default. The fallback
     * is written back into title, so the alert and reward dialog opened later in
     * requestDataRestore get the same text.
     */
    final String getTitle() {

        if(NXStringUtil.isNotNull(title)) return title;

        return title = localizedContext.getString(R.string.npres_data_restore_title);
    }

    private void onRestoreButtonClick(View view, String migrationToken) {
        requestDataRestore(migrationToken);
    }

    /**
     * Shows a progress dialog and posts the migration request for the token. The answer goes to
     * onDataRestoreByCodeResult with the session manager captured here and the caller's listener,
     * not resultListener.
     */
    final void dataRestoreByCode(final String migrationToken, final NUILegacyListener listener) {
        showProgressDialog();
        final NXToySessionManager sessionManager = NXToySessionManager.getInstance();

        NXToyMigrationRequest dataRestorRequest = new NXToyMigrationRequest(migrationToken);
        NXToyRequestPostman.getInstance().postRequest(dataRestorRequest, (result) -> NPDataRestoreDialog.this.onDataRestoreByCodeResult(sessionManager, listener, result));
    }

    private void onDataRestoreByCodeResult(NXToySessionManager sessionManager, NUILegacyListener listener, NXToyResult result) {
        dismissProgressDialog();

        // Only a successful result is cast to NXToyMigrationResult; its npToken and guid become
        // the session user with the guest login type. The listener receives the result on success
        // and failure alike.
        if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NXToyMigrationResult migrationResult = (NXToyMigrationResult)result;
            NXPUpdatedUser updatedUser = new NXPUpdatedUser.Builder()
                    .setNpToken(migrationResult.result.npToken)
                    .setUserId(migrationResult.result.guid)
                    .setLoginType(NXToyLoginType.LoginTypeGuest.getValue())
                    .build();

            sessionManager.onUpdateUser(updatedUser);
        }

        if(listener != null){
            listener.onResult(result);
        }
    }

    /**
     * Passed to the reward dialog so its outcome reaches resultListener through the same tagging
     * path as errors and cancellation.
     */
    NUILegacyListener dataRestoreCallback = new NUILegacyListener() {

        @Override
        public void onResult(NXToyResult result) {
            dispatchDataRestoreCallback(result);
        }
    };

    /**
     * Validates the token before anything is restored, and each branch dismisses the progress
     * dialog opened here. A balanceCount of 0 shows an alert and keeps this dialog open. Any other
     * count opens the reward dialog with the token. A failed validation goes straight to
     * resultListener.
     */
    private void requestDataRestore(String migrationToken) {
        showProgressDialog();

        NXToyValidateMGTokenRequest validateMGToken = new NXToyValidateMGTokenRequest(migrationToken);
        NXToyRequestPostman.getInstance().postRequest(validateMGToken, new NUILegacyListener() {

            @Override
            public void onResult(NXToyResult result) {
                if(result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    NXToyValidateMGTokenResult validateMGTokenResult = (NXToyValidateMGTokenResult) result;

                    if(0 == validateMGTokenResult.balanceCount) {
                        dismissProgressDialog();

                        showAlertDialog(title,
                                localizedContext.getString(R.string.npres_data_reward_not_exists_description_code),
                                localizedContext.getString(R.string.npres_confirm), null);

                        return;
                    }

                    dismissProgressDialog();

                    getToyUIApplicationInterface().goSubView(NPDataRestoreRewardDialog.TAG, NPDataRestoreRewardDialog.newInstance(getActivity(), title, dataRestoreCallback, migrationToken));

                } else {
                    dismissProgressDialog();
                    dispatchDataRestoreCallback(result);
                }
            }

        }::onResult);
    }

    /**
     * Overwrites the result's requestTag with the data restore tag, and does so only when a
     * listener is set; without one the result is dropped.
     */
    final void dispatchDataRestoreCallback(NXToyResult result) {
        if(resultListener != null) {
            result.requestTag = NXToyRequestTag.DataRestore.getValue();
            resultListener.onResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling sends RESTORE_CANCEL, with the localized cancel text as both messages, before
        // the base class handles the back press.
        String message = localizedContext.getString(R.string.npres_cancel);
        NXToyResult result = new NXToyResult(NXToyErrorCode.RESTORE_CANCEL.getCode(), message, message);

        dispatchDataRestoreCallback(result);

        super.onBackPressed();
    }

    public void setResultListener(NUILegacyListener listener) {
        this.resultListener = listener;
    }

}
