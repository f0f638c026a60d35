/*
 * Drives the account-change screen of the account menu dialog. It builds the screen from the
 * dialog's arguments and the authentication environment, and turns a tapped login-type button into
 * an account-change request. It then routes the outcome to an alert, an error flow or the dialog's
 * result listener. createView must run first, because it sets the lateinit fields that every other
 * method reads. A tap goes through changeAccount and changeAccountWithProviderCode to the login
 * delegate. The delegate answers through loginListener, which either shows a success alert that
 * ends in dispatchResult or passes the result to handleSignInError. handleSignInError may retry
 * through signInWithPendingAuthenticationInfo, so its answer comes back to loginListener again.
 */
package com.callalin.platform.ui.auth.accountmenu.implement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXPSignInResultType
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuth
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog
import com.callalin.platform.ui.auth.accountmenu.NUIAccountMenuDialog.AccountMenuInitialState
import com.callalin.platform.ui.auth.accountmenu.interfaces.NUIAccountMenuState
import com.callalin.platform.ui.auth.accountmenu.view.NUIAccountMenuChangeView
import com.callalin.platform.ui.auth.ban.NXPBanUserHandler
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType
import com.callalin.platform.ui.auth.history.NXPLoginHistoryDialog
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.databinding.NuiAccountMenuChangeBinding
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 * One instance serves one visit to the change screen; going back swaps in a fresh state object
 * rather than reusing an earlier one.
 */
internal class NUIAccountMenuChangeState : NUIAccountMenuState {

    /**
     * These three fields, plus activity below, are assigned only in createView; reading them
     * before it runs throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NuiAccountMenuChangeBinding
    private lateinit var accountMenuDialog: NUIAccountMenuDialog
    private lateinit var localizedContext: Context

    /**
     * When this is null, dispatchResult still removes the observer and dismisses the dialog, but
     * nobody receives the result.
     */
    private var listener: NUILegacyListener? = null
    /**
     * Stays GENERAL_STATE until the end of createView. It later decides the back target, whether
     * local credentials are deleted and whether a link-completion alert is shown.
     */
    private var initialState = AccountMenuInitialState.GENERAL_STATE

    internal lateinit var activity: Activity

    /**
     * One-shot handler, armed by onChangePrimaryPlatform and cleared by the fallback branch of
     * handleSignInError right after it runs.
     */
    private var customSignInErrorHandler: ((NXToyResult) -> Unit)? = null
    /**
     * Remembers the provider of the latest attempt so the migration dialog can be told which login
     * was tried; it is 0 until the first attempt.
     */
    private var lastTriedProviderCode: Int = 0

    @SuppressLint("InflateParams")
    override fun createView(dialog: NUIAccountMenuDialog): View {
        // The dialog, activity and listener are captured before anything else because the click
        // handlers and the result paths read them later.
        this.accountMenuDialog = dialog
        this.activity = dialog.getActivity()
        listener = dialog.toyResultListener

        val accountDescriptionForChangeView = dialog.getMinifyAccount().getAccountDescriptionForChangeView()

        // Every string this state shows comes from this localized context, not from the activity's
        // own resources.
        localizedContext = NUILocaleManager.localizedContext(activity.applicationContext)

        // The view is inflated with no parent and not attached, which is why InflateParams is
        // suppressed; the dialog places the returned root itself.
        binding = DataBindingUtil.inflate(
            dialog.supportLayoutInflater,
            R.layout.nui_account_menu_change,
            null,
            false
        )

        val arguments = dialog.arguments
        val authenticationEnvironment = NXPService.getAuthenticationEnvironment()

        // Two of the listed environments force the title image on, one forces it off, and any
        // other environment reads the boolean argument, which defaults to false.
        val useNexonCI = when (authenticationEnvironment) {
            NXPAuthenticationEnvironment.GAMANIA -> false
            NXPAuthenticationEnvironment.TPA, NXPAuthenticationEnvironment.KRPC -> true
            else -> arguments.getBoolean("useNexonCI", false)
        }

        // A missing key gives an empty list instead of null, so the remove call below is always
        // safe to make.
        var membershipList = arguments.getIntegerArrayList("membershipList") ?: ArrayList()
        membershipList.remove(NXToyLoginType.LoginTypeBeanfun.value) // beanfun 로그인 비노출 처리

        // getInt yields 0 when the key is absent.
        val formerLoginType = arguments.getInt("loginType")

        binding.root.apply {
            // The layout's root must be a NUIAccountMenuChangeView; every setter below, and the
            // later casts of binding.root, depend on it.
            this as NUIAccountMenuChangeView
            setAccountDescription(accountDescriptionForChangeView)
            setMembershipList(membershipList)
            setFormerLoginType(formerLoginType)
            updateMembershipUI(activity)
            // One listener serves every button. The back button is matched by id, and any other
            // view's tag is treated as a login type, so a button tagged 3 leads to
            // changeAccount(3).
            setOnClickListener {
                when (it.id) {
                    R.id.backBtn -> onBackButtonPressed(dialog)
                    else -> changeAccount(it.tag)
                }
            }
            if (useNexonCI) {
                setTitleImageVisibility(View.VISIBLE)
            }
            // Terms and privacy links are wired only for this environment; the listener reads each
            // link's tag at click time.
            if (NXPAuthenticationEnvironment.ARENA == authenticationEnvironment) {
                setTermsAndPrivacyPolicy(onLinkButtonClickListener)
            }
            // Here the login history button is hidden and gets no click listener; every other
            // environment shows it.
            if (NXPAuthenticationEnvironment.GAMANIA == authenticationEnvironment) {
                setLoginHistoryButtonVisibility(View.GONE)
            } else {
                setLoginHistoryButtonVisibility(View.VISIBLE)

                if (NXPApplicationConfigManager.getInstance().loginHistoryButtonRightAlignEnabled) {
                    setLoginHistoryButtonToRight()
                }

                setLoginHistoryClickListener {
                    // This local dialog shadows the createView parameter and refers only to the
                    // login history dialog.
                    val dialog = NXPLoginHistoryDialog.newInstance(activity, NXPLoginHistoryAlertType.AGREE)
                    dialog.showDialog(activity, "NPDialogBase")
                }
            }
        }

        // Read after the view is set up, since it matters only for later back, credential and link
        // handling.
        initialState = AccountMenuInitialState.fromString(arguments.getString("initialState"))

        return binding.root
    }

    /**
     * A system back press takes the same route as the on-screen back button.
     */
    override fun onBackPressed(dialog: NUIAccountMenuDialog) {
        onBackButtonPressed(dialog)
    }

    override fun setCloseButtonClickListener(listener: View.OnClickListener) {
        (binding.root as NUIAccountMenuChangeView).setCloseButtonClickListener(listener)
    }

    /**
     * Built when the object is constructed, before createView, but it touches localizedContext and
     * accountMenuDialog only on a click. A non-String or empty tag makes the click do nothing.
     */
    private val onLinkButtonClickListener = View.OnClickListener {
        val accessTokenKey = (it.tag as? String) ?: ""
        if (accessTokenKey.isEmpty()) return@OnClickListener
        val title = localizedContext.getString(R.string.npres_auth_arena_terms_of_use_link)
        accountMenuDialog.loginViewDelegate.showTermsAndPrivacyPolicyWeb(
            activity,
            accessTokenKey,
            title
        )
    }

    private fun onBackButtonPressed(dialog: NUIAccountMenuDialog) {
        // Returns to the screen the menu was opened from. For example, PLAYNOW_STATE goes to
        // NUIAccountMenuPlayNowState, while GENERAL_STATE or any unlisted value goes to
        // NUIAccountMenuInitialState.
        when (initialState) {
            AccountMenuInitialState.PLAYNOW_STATE -> dialog.changeState(NUIAccountMenuPlayNowState())
            AccountMenuInitialState.GAMANIA_STATE -> dialog.changeState(NUIAccountMenuGamaniaState())
            else -> dialog.changeState(NUIAccountMenuInitialState())
        }
    }

    private fun changeAccount(tag: Any?) {
        // A button without a tag is logged and ignored; no request is made and no progress is
        // shown.
        if (tag == null) {
            ToyLog.e(Authentication.SHOW_ACCOUNT_MENU, "loginType Tag is null")
            return
        }

        val loginType = tag as Int
        // The selection log is sent only for a valid login type, and only when the membership list
        // in the arguments contains the login type that getShouldSendNexonPlayNxLog checks.
        if (NXToyLoginType.isValidLoginType(loginType) && getShouldSendNexonPlayNxLog()) {
            // memtype carries the login type as decimal text, so a type of 5 is sent as "5".
            val sendDate = NXPJsonUtil.toJsonString(
                mapOf(
                    Pair("targettoyserviceid", NXPApplicationConfigManager.getInstance().getServiceId()),
                    Pair("toyaccesstype", "accountsetting"),
                    Pair("memtype", loginType.toString())
                )
            )
            NXPNXLog.sendNXLog("TOY_NXPlay_Login_AuthType_Select", sendDate)
        }
        // The account change goes ahead whether or not the log was sent.
        changeAccountWithProviderCode(loginType)
    }

    private fun changeAccountWithProviderCode(providerCode: Int) {
        // The progress indicator shown here is hidden as the first step of loginListener, whatever
        // the outcome.
        accountMenuDialog.showProgress()

        // Stored before the request so that a migration error from this attempt can report the
        // provider.
        lastTriedProviderCode = providerCode

        accountMenuDialog.loginViewDelegate.changeAccount(
            activity,
            providerCode,
            loginListener
        )
    }

    internal fun deleteLocalCredential(activity: Activity) {
        // Runs on every successful result, but deletes credentials only when the menu was opened
        // in PLAYNOW_STATE.
        if (AccountMenuInitialState.PLAYNOW_STATE == initialState) {
            NUIAuth.deleteLocalCredential(activity.applicationContext)
        }
    }

    /**
     * The listener is notified before the observer is removed and the dialog dismissed, so it sees
     * the result while the dialog still exists.
     */
    internal fun dispatchResult(result: NXToyResult) {
        listener?.onResult(result)
        // A bound reference to the same function on the same object compares equal, so this
        // removes the observer added in the primary-platform branch of handleSignInError.
        accountMenuDialog.loginViewDelegate.removePrimaryPlatformChangeObserver(::onChangePrimaryPlatform)
        accountMenuDialog.dismiss()
    }

    internal fun getShouldSendNexonPlayNxLog(): Boolean {
        // Reads the dialog arguments again on every call instead of reusing the list prepared in
        // createView.
        val membershipList = accountMenuDialog.arguments.getIntegerArrayList("membershipList") ?: arrayListOf()
        return membershipList.contains(NXToyLoginType.LoginTypeNexonPlay.value)
    }

    internal fun handleSignInError(activity: Activity, toyResult: NXToyResult) {
        val errorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(toyResult.errorCode)!!
        // These two codes end the flow quietly: no popup and no dispatch, and the dialog stays
        // open.
        if (shouldSkipErrorPopup(errorCode)) {
            ToyLog.dd("Skipped error popup. errorCode:${toyResult.errorCode}")
            return
        }
        when (errorCode) {
            AuthErrorCode.AuthBannedUser, AuthErrorCode.NeedChannelingAgree -> {
                showErrorPopup(toyResult)
            }
            // Each of these codes needs an extra step handled by the delegate's pending
            // authentication info. The retry reports back to loginListener, so the same result can
            // land here again.
            AuthErrorCode.UsingNpsnUserNeedResolve,
            AuthErrorCode.WithdrawalProcessingByTheUser,
            AuthErrorCode.MintRocketAccountDeletionInProgress,
            AuthErrorCode.NeedAuth,
            AuthErrorCode.ArenaAuthNeedEmailVerification,
            AuthErrorCode.NeedToSwapWithCfToken,
            AuthErrorCode.NeedTurnstileVerification,
            AuthErrorCode.NeedToVerifyEmailForMSUWallet,
            AuthErrorCode.NeedToSelectPrimaryPlatformForAccountChange -> {
                signInWithPendingAuthenticationInfo(activity)
            }
            AuthErrorCode.NsrrsBlockIdentityVerification -> {
                showBannedUserPopup(activity, toyResult)
            }
            // This code is passed straight to the listener, which also closes the dialog.
            AuthErrorCode.NsrrsCommonBlock -> {
                dispatchResult(toyResult)
            }
            AuthErrorCode.NeedToCreateArenaAccount -> {
                migrateLegacyToArenaAccount(toyResult)
            }
            // The observer is registered before the retry. If the primary platform changes, the
            // next failure with an unlisted code goes to the one-shot handler instead of the
            // generic popup.
            AuthErrorCode.NeedToSelectPrimaryPlatform, AuthErrorCode.NeedToSelectPrimaryPlatformWithoutGuid -> {
                accountMenuDialog.loginViewDelegate.addPrimaryPlatformChangeObserver(::onChangePrimaryPlatform)
                signInWithPendingAuthenticationInfo(activity)
            }
            AuthErrorCode.ArenaAuthPasswordResetRequired -> {
                handleArenaPasswordResetError(activity)
            }
            AuthErrorCode.ArenaAuthReactivationRequired -> {
                handleArenaReactivationError(activity)
            }
            else -> {
                // The handler is cleared after one use, so only the first unlisted failure after a
                // platform change is handled this way.
                customSignInErrorHandler?.let {
                    it(toyResult)
                    customSignInErrorHandler = null
                } ?: let {
                    showErrorPopup(toyResult)
                }
            }
        }
    }

    private fun shouldSkipErrorPopup(errorCode: AuthErrorCode): Boolean {
        return when (errorCode) {
            AuthErrorCode.NoActionRequired, AuthErrorCode.CanceledNexonPlayAppInstall -> true
            else -> false
        }
    }

    /**
     * The platform type is not read; the method only arms the handler that signs out if the
     * following sign-in fails.
     */
    private fun onChangePrimaryPlatform(primaryPlatformType: String) {
        customSignInErrorHandler = { signInResult ->
            ToyLog.e(
                Authentication.AUTHENTICATION,
                "primaryPlatform did changed. but signIn failed. errorCode:${signInResult.errorCode} errorMessage:${signInResult.errorText}"
            )
            NUIAlertDialog(activity).run {
                setMessage(localizedContext.getString(R.string.npres_login_retry_message))
                // Confirming and cancelling both sign out and then dispatch, so the dialog cannot
                // be left open in a half-signed-in state.
                setPositiveButton(localizedContext.getString(R.string.confirm)) { internalSignOutAndDispatch() }
                setOnCancelListener { internalSignOutAndDispatch() }
                show()
            }
        }
    }

    private fun signInWithPendingAuthenticationInfo(activity: Activity) {
        accountMenuDialog.showProgress()
        accountMenuDialog.loginViewDelegate.signInWithPendingAuthenticationInfo(activity, loginListener)
    }

    /**
     * After the internal sign-out completes, the listener receives a success code tagged as
     * Logout, not the original error.
     */
    private fun internalSignOutAndDispatch() {
        NUIAuth.internalSignOut {
            dispatchResult(
                NXToyResult(
                    AuthErrorCode.Success.value,
                    "",
                    "",
                    NXToyRequestTag.Logout.value
                )
            )
        }
    }

    private fun migrateLegacyToArenaAccount(result: NXToyResult) {
        // Only a login result carries the data the migration dialog needs; any other type is
        // logged and nothing is shown.
        if (result !is ToyLoginResult) {
            ToyLog.e(
                Authentication.SHOW_ACCOUNT_MENU,
                "[AccountMenuSelector] signInResult type is unexpected. resultClass:${result::class.java.name}"
            )
            return
        }
        // Going ahead retries the change with the LoginTypeNXArena provider through the usual
        // progress and listener path; an error from the migration flow is shown as a coded popup.
        NUIAuth.showArenaMigrationDialog(
            activity,
            result,
            lastTriedProviderCode,
            { changeAccountWithProviderCode(NXToyLoginType.LoginTypeNXArena.value) },
            { errorCode: Int, errorMessage: String -> showErrorPopup(errorCode, errorMessage) }
        )
    }

    /**
     * The result is dispatched only once the user confirms or cancels, so the dialog stays open
     * while the alert is up.
     */
    internal fun showAccountChangeAlertDialog(result: NXToyResult) {
        val ok = localizedContext.getString(R.string.confirm)
        NUIAlertDialog(activity).run {
            setMessage(localizedContext.getString(R.string.npres_account_menu_desc_login_success))
            setPositiveButton(ok) { dispatchResult(result) }
            setOnCancelListener { dispatchResult(result) }
            show()
        }
    }

    private fun showErrorPopup(result: NXToyResult) {
        // A linked result whose terms are not all agreed signs the user out and dispatches a
        // logout, instead of showing the raw error.
        if (result is ToyLoginResult) {
            val signInResult = result.result
            val termsAgree = signInResult.termsAgree
            if (NXPSignInResultType.Linked.value == signInResult.loginResultType &&
                !NXPTermsManager.getInstance().didCheckAllTerms(termsAgree)
            ) {
                NUIAlertDialog(activity).run {
                    val message = localizedContext.getString(R.string.npres_account_link_additional_terms_agreement_fail_message)
                    setMessage(message)
                    setPositiveButton(localizedContext.getString(R.string.confirm)) {
                        internalSignOutAndDispatch()
                    }
                    setOnCancelListener { internalSignOutAndDispatch() }
                    show()
                }
                return
            }
        }

        showErrorPopup(result.errorCode, result.errorText)
    }

    private fun showErrorPopup(errorCode: Int, errorMessage: String) {
        var message = errorMessage
        // The code is appended to the message, so "Failed" with 1234 reads "Failed(1234)";
        // NotVerifiedKrpcUser is shown without it.
        if (errorCode != AuthErrorCode.NotVerifiedKrpcUser.value) {
            message = "${errorMessage}($errorCode)"
        }

        val dialog = NUIAlertDialog(activity).apply {
            setMessage(message)
            // With a null click action the button only closes the popup; the account menu stays
            // open.
            setPositiveButton(localizedContext.getString(R.string.confirm), null)
        }
        dialog.show()
    }

    private fun showBannedUserPopup(activity: Activity, toyResult: NXToyResult) {
        // The ban handler gets a null listener and receives the result directly, so nothing is
        // dispatched from this state.
        val interactor = NXPBanUserHandler(activity, null as NUILegacyListener?)
        interactor.onResult(toyResult)
    }

    /**
     * Refreshes the membership buttons with the new context; binding must already be set by
     * createView.
     */
    fun onConfigurationChanged(context: Context) {
        (binding.root as NUIAccountMenuChangeView).updateMembershipUI(context)
    }

    /**
     * A null activity, or one that is finishing or destroyed, counts as unavailable.
     */
    internal fun isActivityAvailable(activity: Activity?) : Boolean {
        return activity?.let {
            !it.isFinishing && !it.isDestroyed
        } ?: false
    }

    internal fun showAccountLinkAlertDialog(result: NXToyResult) {
        // Only the PLAYNOW_STATE entry shows a link-completion alert before dispatching; every
        // other state dispatches at once.
        if (AccountMenuInitialState.PLAYNOW_STATE == initialState) {
            val ok = localizedContext.getString(R.string.confirm)
            val message = localizedContext.getString(R.string.npres_nexon_account_link_completion_msg)
            NUIAlertDialog(activity).run {
                setMessage(message)
                setPositiveButton(ok) { dispatchResult(result) }
                setOnCancelListener { dispatchResult(result) }
                show()
            }
        } else {
            dispatchResult(result)
        }
    }

    /**
     * Offers a password reset. Any error info from the reset view is shown as a coded popup; null
     * error info shows nothing, and cancelling only closes the alert.
     */
    private fun handleArenaPasswordResetError(activity: Activity) {
        NUIAlertDialog(activity).apply {
            val title = localizedContext.getString(R.string.npres_auth_arena_password_reset_required_title)
            setTitle(title)

            val message = localizedContext.getString(R.string.npres_auth_arena_password_reset_required_description)
            setMessage(message)
            setPositiveButton(localizedContext.getString(R.string.npres_auth_arena_password_reset_required_reset_password)) {
                NUIAuth.showResetPasswordViewForSModeUser(activity) { errorInfo ->
                    errorInfo?.let {
                        showErrorPopup(it.code, it.message)
                    }
                }
            }
            setNegativeButton(localizedContext.getString(R.string.npres_auth_arena_password_reset_required_cancel), null)
            show()
        }
    }

    /**
     * Same pattern as the password reset, but it opens the reactivation view instead.
     */
    private fun handleArenaReactivationError(activity: Activity) {
        NUIAlertDialog(activity).apply {
            val title = localizedContext.getString(R.string.npres_auth_arena_reactivation_required_title)
            setTitle(title)

            val message = localizedContext.getString(R.string.npres_auth_arena_reactivation_required)
            setMessage(message)
            setPositiveButton(localizedContext.getString(R.string.npres_auth_arena_reactivation_required_reactivate)) {
                NUIAuth.showResetPasswordViewForNModeUser(activity) { errorInfo ->
                    errorInfo?.let {
                        showErrorPopup(it.code, it.message)
                    }
                }
            }
            setNegativeButton(localizedContext.getString(R.string.npres_auth_arena_reactivation_required_cancel), null)
            show()
        }
    }

    /**
     * Shared by direct account changes and pending-info retries. Progress is hidden before the
     * coroutine starts, and each result starts a new MainScope on the main dispatcher.
     */
    private val loginListener: (NXToyResult) -> Unit = { result: NXToyResult ->
        accountMenuDialog.hideProgress()

        // Result handling runs on the main thread
        MainScope().launch {
            if (result.errorCode != AuthErrorCode.Success.value) {
                handleSignInError(activity, result)
                return@launch
            }
            // Credentials are deleted before either alert, so by the time it appears the local
            // credential is already gone.
            deleteLocalCredential(activity)
            // A linked sign-in gets the link-completion path; every other success gets the
            // account-changed alert.
            if (result is ToyLoginResult && NXPSignInResultType.Linked.value == result.result.loginResultType) {
                showAccountLinkAlertDialog(result)
            } else {
                showAccountChangeAlertDialog(result)
            }
        }
    }
}
