/*
 * Implements the account-switch screen of the account menu: the user picks a membership provider
 * and the current session is changed to that account. createView must run first, because it binds
 * the dialog, activity, listener, locale manager, loading dialog and inflated view that every
 * other method uses. A pick calls changeAccountWithProviderCode, which shows the loading dialog
 * and hands loginListener to NXToyAuthManager. loginListener sends success through change or link
 * alerts and sends errors through handleSignInError to a pending-auth retry, a ban popup, Arena
 * migration or an error popup. Paths that finish the flow go through dispatchResult, which hands
 * the result to the dialog's listener and closes the dialog. The initial state read from the
 * arguments decides where back leads and whether the local PlayNow credential is deleted.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXPSignInResultType;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXActivityUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.android.sns.nxarena.util.NXPArenaUtil;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.AuthErrorCode;
import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.services.NXPBanUserHandler;
import kr.co.callalin.npaccount.services.NXPService;
import kr.co.callalin.npaccount.setting.NPOptionManager;
import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog.AccountMenuInitialState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuChangeView;
import kr.co.callalin.toy.android.ui.auth.arena.migration.NUIArenaAccountMigrationDialog;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryAlertType;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryDialog;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPAccountMenuChangeState implements NXPAccountMenuState {
    /**
     * The clicked view's tag holds its visible link text. Text equal to the localized terms-of-use
     * link opens the terms URL; any other non-empty text opens the policy URL, shown without a
     * title bar.
     */
    private View.OnClickListener onLinkButtonClickListener = new View.OnClickListener() {
        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            final String clickedLinkText = (String) v.getTag();

            if (NXStringUtil.isNull(clickedLinkText)) {
                return;
            }

            String link;

            if (clickedLinkText.equals(localeManager.getString(R.string.npres_auth_arena_terms_of_use_link))) {
                link = NXPArenaUtil.getTermURL();
            } else {
                link = NXPArenaUtil.getPolicyURL();
            }

            NXPWebInfo info = new NXPWebInfo(link);
            info.setTitleBar(false);
            NXBoardManager.getInstance().showWeb(activity, info, true, null);
        }
    };

    private NXPAccountMenuDialog accountMenuDialog;

    private NPLoadingDialog loadingDialog;

    private NXToyLocaleManager localeManager;

    private NPListener listener;

    private NXPAccountMenuChangeView changeView;

    private Activity activity;

    /**
     * Stays GENERAL_STATE until createView reads the real value from the dialog arguments.
     */
    private AccountMenuInitialState initialState = AccountMenuInitialState.GENERAL_STATE;

    /**
     * Remembered so a later Arena migration knows which provider the user tried.
     */
    private int lastTriedProviderCode;

    /**
     * The tag of a membership view is expected to be its Integer provider code; a null tag is
     * logged and the click ignored.
     */
    private void changeAccount(Object tag) {
        if (tag == null) {
            ToyLog.e("loginType Tag is null");
            return;
        }

        changeAccountWithProviderCode((int) tag);
    }

    private void runOnUiThread(Runnable function) {
        NXActivityUtil.runOnUiThread(function);
    }

    /**
     * Only a menu opened from a PlayNow session drops the stored local credential, and only after
     * a successful change.
     */
    private void deleteLocalCredential(Activity activity) {
        if(AccountMenuInitialState.PLAYNOW_STATE.equals(initialState)) {
            NXToyAuthManager authManager = NXToyAuthManager.getInstance();
            authManager.deleteLocalCredential(activity.getApplicationContext());
        }
    }

    private final NPListener loginListener = new NPListener() {
        @Override
        public void onResult(NXToyResult result) {
            // The loading dialog closes on any outcome, before the result is examined.
            loadingDialog.dismiss();

            runOnUiThread(() -> {
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    ToyLoginResult signInResult = (ToyLoginResult) result;

                    deleteLocalCredential(activity);

                    // If the activity is finishing or destroyed, no alert can be shown, so the
                    // result is delivered directly.
                    if (!isActivityAvailable(activity)) {
                        dispatchResult(signInResult);
                        return;
                    }

                    // Changed and Linked results each get a confirmation alert first; every other
                    // success type is delivered at once.
                    final int loginResultType = signInResult.result.loginResultType;
                    if (loginResultType == NXPSignInResultType.Changed.value) {
                        showAccountChangeAlertDialog(signInResult);
                    } else if (loginResultType == NXPSignInResultType.Linked.value) {
                        showAccountLinkAlertDialog(signInResult);
                    } else {
                        dispatchResult(signInResult);
                    }
                } else {
                    handleSignInError(activity, result);
                }
            });
        }
    };

    private void handleSignInError(Activity activity, final NXToyResult result) {
        final AuthErrorCode errorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode);
        // NeedAuth-type codes retry with the pending authentication info through the same
        // loginListener, so the retry's outcome takes this same path again. NsrrsCommonBlock is
        // passed to the caller unchanged, and unknown codes show a popup that leaves the menu
        // open.
        switch (errorCode) {
            case UsingNpsnUserNeedResolve:
            case InactiveAccount:
            case WithdrawalProcessingByTheUser:
            case NeedAuth:
                signInWithPendingAuthenticationInfo(activity);
                break;
            case NsrrsBlockIdentityVerification:
                showBannedUserPopup(activity, result);
                break;
            case NsrrsCommonBlock:
                dispatchResult(result);
                break;
            case NeedToCreateArenaAccount:
                migrateLegacyToArenaAccount(result);
                break;
            default:
                showErrorPopup(result);
                break;
        }
    }

    private void migrateLegacyToArenaAccount(NXToyResult result) {
        if (!(result instanceof ToyLoginResult)) {
            ToyLog.e("[AccountMenuSelector] signInResult type is unexpected. resultClass:" + result.getClass().getName());
            return;
        }

        ToyLoginResult signInResult = (ToyLoginResult) result;
        final ToyLoginResult.ResultSet signInResultSet = signInResult.result;

        final String accessToken = signInResultSet.token;
        final String guid = signInResultSet.guid;

        // The new account's guid and token are set on the session so the migration dialog can act
        // as that account. Both callbacks below discard this credential again.
        NXToySessionManager.getInstance().onUpdateCredential(new NXPAuthRequestCredential(guid, accessToken));

        NUIArenaAccountMigrationDialog dialog = NUIArenaAccountMigrationDialog.newInstance(
                this.activity,
                signInResultSet.prevGuid,
                signInResultSet.prevMemberId,
                signInResultSet.prevMemberType,
                signInResultSet.token,
                lastTriedProviderCode
        );

        dialog.setCallback(new NUIArenaAccountMigrationDialog.Callback() {
            @Override
            public void onComplete() {
                NXToySessionManager.getInstance().onDiscardCredential();
                // After a successful migration the change is retried with the Arena login type,
                // which runs the whole loginListener flow again.
                changeAccountWithProviderCode(NXToyLoginType.LoginTypeNXArena.value);
            }

            @Override
            public void onFailure(int errorCode, String errorText) {
                NXToySessionManager.getInstance().onDiscardCredential();
                showErrorPopup(errorCode, errorText);
            }
        });

        dialog.showDialog(this.activity, "NUIArenaAccountMigrationDialog");
    }

    private boolean isActivityAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }

        return !(activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Ends the flow: the listener gets the result first, then the menu closes.
     */
    private void dispatchResult(NXToyResult result) {
        listener.onResult(result);
        accountMenuDialog.dismiss();
    }

    private void showErrorPopup(NXToyResult result) {
        if (result instanceof ToyLoginResult) {
            ToyLoginResult signInResult = (ToyLoginResult) result;
            ToyLoginResult.ResultSet resultSet = signInResult.result;
            List<NXToyTerm> termsList = resultSet.termsAgree;
            // A Linked result whose terms were not all agreed to gets its own message. Confirming
            // or cancelling signs out and reports success instead of an error; every other case
            // falls through to the generic popup.
            if (NXPSignInResultType.Linked.value == resultSet.loginResultType) {
                if (!NXPTermsManager.getInstance().didCheckAllTerms(termsList)) {
                    NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(activity);
                    NXPAlertDialog dialog = builder.setMessage(localeManager.getString(R.string.npres_account_link_additional_terms_agreement_fail_message))
                            .setPositiveButton(localeManager.getString(R.string.confirm), view -> internalSignOutAndDispatch())
                            .setOnCancelListener(dialogInterface -> internalSignOutAndDispatch())
                            .create();
                    dialog.show();

                    return;
                }
            }
        }

        showErrorPopup(result.errorCode, result.errorText);
    }

    private void signInWithPendingAuthenticationInfo(Activity activity) {
        loadingDialog.show();
        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity, loginListener);
    }

    /**
     * Records the provider before the request so a NeedToCreateArenaAccount error can pass it to
     * the migration dialog.
     */
    public void changeAccountWithProviderCode(int loginType) {
        if (activity == null) {
            ToyLog.e("activity is null");
            return;
        }

        loadingDialog.show();

        lastTriedProviderCode = loginType;

        NXToyAuthManager.getInstance().changeAccount(activity,
                loginType,
                loginListener);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(NXPAccountMenuDialog accountMenuDialog) {
        this.accountMenuDialog = accountMenuDialog;
        this.activity = this.accountMenuDialog.getActivity();
        this.listener = this.accountMenuDialog.getToyResultListener();

        final int loginType = NXToySessionManager.getInstance().getSession().getType();
        final Context applicationContext = this.activity.getApplicationContext();
        this.localeManager = NXToyLocaleManager.getInstance(applicationContext);
        this.changeView = (NXPAccountMenuChangeView) ((LayoutInflater) applicationContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.nxp_account_menu_change, null);

        this.loadingDialog = new NPLoadingDialog(this.activity);

        // The option value is only a default: KRPC and TPA force the title image on, GAMANIA
        // forces it off, and other environments keep the option.
        boolean useNexonCI = NPOptionManager.getInstance().getOptions().useNexonCI();
        final NXPAuthenticationEnvironment authenticationEnvironment = NXPService.getInstance().getAuthenticationEnvironment();
        switch (authenticationEnvironment) {
            case KRPC:
            case TPA:
                useNexonCI = true;
                break;
            case GAMANIA:
                useNexonCI = false;
                break;
        }
        // The image is only ever made visible here, never hidden, so its hidden state comes from
        // the layout.
        if (useNexonCI) {
            changeView.setTitleImageVisibility(View.VISIBLE);
        }
        if (NXPAuthenticationEnvironment.ARENA == authenticationEnvironment) {
            setTermsAndPrivacyPolicy();
        }

        // Beanfun is removed from the offered memberships, so this screen never lists it even when
        // the caller passed it.
        ArrayList<Integer> membershipList = this.accountMenuDialog.getArguments().getIntegerArrayList(NXPAccountMenuDialog.KEY_MEMBERSHIP);
        if (membershipList != null) {
            membershipList.remove(Integer.valueOf(NXToyLoginType.LoginTypeBeanfun.value));
        }

        changeView.setAccountDescription(loginType);
        changeView.setMembershipList(membershipList);
        changeView.updateMembershipUI(activity);
        // Any view other than the back button is treated as a membership button whose tag is a
        // provider code.
        changeView.setOnClickListener(v -> {
            if (v.getId() == R.id.backBtn) {
                onBackButtonPressed(accountMenuDialog);
            } else { //membership click - just change the account
                changeAccount(v.getTag());
            }
        });

        // The GAMANIA environment hides the login-history entry; all other environments show it,
        // optionally right-aligned by app config.
        if (NXPAuthenticationEnvironment.GAMANIA == authenticationEnvironment) {
            changeView.setLoginHistoryButtonVisibility(View.GONE);
        } else {
            changeView.setLoginHistoryButtonVisibility(View.VISIBLE);

            if (NXPApplicationConfigManager.getInstance().getLoginHistoryButtonRightAlignEnabled()) {
                changeView.setLoginHistoryButtonToRight();
            }

            changeView.setLoginHistoryClickListener(v -> {
                NXPLoginHistoryDialog.newInstance(this.activity, NXPLoginHistoryAlertType.AGREE).showDialog(this.activity, "NPDialogBase");
            });
        }

        String curInitialState = this.accountMenuDialog.getArguments().getString(NXPAccountMenuDialog.KEY_INITIAL_STATE);
        this.initialState = AccountMenuInitialState.fromString(curInitialState);

        return this.changeView;
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog accountMenuDialog) {
        onBackButtonPressed(accountMenuDialog);
    }

    /**
     * Returns to a new instance of the menu state the dialog opened with; GENERAL or any unmatched
     * value goes to the initial menu.
     */
    private void onBackButtonPressed(NXPAccountMenuDialog accountMenuDialog) {
        if (AccountMenuInitialState.PLAYNOW_STATE.equals(this.initialState)) {
            accountMenuDialog.changeState(new NXPAccountMenuPlayNowState());
        }
        else if(AccountMenuInitialState.GAMANIA_STATE.equals(this.initialState)) {
            accountMenuDialog.changeState(new NUIAccountMenuGamaniaState());
        } else {
            accountMenuDialog.changeState(new NXPAccountMenuInitialState());
        }
    }

    public void setTermsAndPrivacyPolicy() {
        // Guards calls made before createView has inflated the view.
        if (this.changeView == null) {
            return;
        }

        this.changeView.setTermsAndPrivacyPolicy(onLinkButtonClickListener);
    }

    private void showErrorPopup(int errorCode, String errorText) {
        String message;
        // The numeric code is appended for all errors except NotVerifiedKrpcUser; for example,
        // text "Failed" with code 1234 becomes "Failed(1234)". The popup only closes itself, so
        // the user stays on this screen and can try again.
        if (errorCode != AuthErrorCode.NotVerifiedKrpcUser.value) {
            message = errorText + "(" + errorCode + ")";
        } else {
            message = errorText;
        }

        NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(this.activity);
        builder.setMessage(message)
                .setPositiveButton(localeManager.getString(R.string.confirm), null)
                .show();
    }

    private void showAccountLinkAlertDialog(NXToyResult result) {
        // Only a PlayNow-origin menu shows a link-completion message; others deliver the linked
        // result immediately. Both the confirm and cancel paths deliver the result.
        if(AccountMenuInitialState.PLAYNOW_STATE.equals(this.initialState)) {
            final String confirmString = this.localeManager.getString(R.string.confirm);

            final String message = this.localeManager.getString(R.string.npres_nexon_account_link_completion_msg);

            NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(this.activity);
            NXPAlertDialog dialog = builder.setMessage(message)
                    .setPositiveButton(confirmString, view -> dispatchResult(result))
                    .setOnCancelListener(dialogInterface -> dispatchResult(result))
                    .create();
            dialog.show();
        } else {
            dispatchResult(result);
        }
    }

    /**
     * A changed account is always confirmed with a success message; confirm and cancel both
     * deliver the result.
     */
    private void showAccountChangeAlertDialog(NXToyResult result) {
        final String confirmString = this.localeManager.getString(R.string.confirm);

        NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(this.activity);
        NXPAlertDialog dialog = builder.setMessage(this.localeManager.getString(R.string.npres_account_menu_desc_login_success))
                .setPositiveButton(confirmString, view -> dispatchResult(result))
                .setOnCancelListener(dialog1 -> dispatchResult(result))
                .create();
        dialog.show();
    }

    private void showBannedUserPopup(Activity activity, NXToyResult result) {
        // The ban handler gets no listener and dispatchResult is not called, so the menu stays
        // open behind the popup.
        new NXPBanUserHandler(activity, (NPListener) null).onResult(result);
    }

    private void internalSignOutAndDispatch() {
        NXToyAuthManager.getInstance().internalSignOut(result -> {
            // Reports Success with empty texts and the sign-out's request tag, whatever the
            // sign-out itself returned.
            int contextualErrorCode = AuthErrorCode.Success.value;
            dispatchResult(new ToyLoginResult(contextualErrorCode, "", "", result.requestTag));
        });
    }

    public void onConfigurationChanged(Context context) {
        // Reflows the membership buttons for the new configuration; it needs the view from
        // createView.
        changeView.updateMembershipUI(context);
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener onClickListener) {
        // Forwarded to the inflated view, so the dialog must call this only after createView.
        changeView.setCloseButtonClickListener(onClickListener);
    }
}
