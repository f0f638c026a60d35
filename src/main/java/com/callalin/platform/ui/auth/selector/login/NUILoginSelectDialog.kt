/*
 * Shows a login provider picker, runs the chosen sign-in, and routes the result to the caller or
 * to follow-up dialogs. newInstance stores the provider list, former login type and CI flag in the
 * arguments, and sets the delegate, result listener and optional override on fields. createView
 * builds the view from those arguments and the authentication environment. A button click, or the
 * deferred block run on resume, calls signInWithProviderCode, whose result comes back through
 * loginListener. On success it goes to dispatchSignInResult; on failure handleSignInError retries,
 * shows popups or closes. The visible progress overlay is the shared busy flag that blocks new
 * clicks and back presses.
 */
package com.callalin.platform.ui.auth.selector.login

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuth
import com.callalin.platform.ui.auth.ban.NXPBanUserHandler
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.history.NXPLoginHistoryAlertType
import com.callalin.platform.ui.auth.history.NXPLoginHistoryDialog
import com.callalin.platform.ui.auth.selector.login.view.NUILoginSelectView
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.databinding.NuiLoginSelectViewLightBinding
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.util.NUILocaleManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 * Acts as its own progress host and as the click listener for the provider buttons in
 * NUILoginSelectView.
 */
internal class NUILoginSelectDialog : NUIDialogBase(), NUIProgressView<NUIProgressBar>, NUILoginSelectView.NUILoginButtonClickListener {

    companion object {
        const val TAG = "NUILoginSelectDialog"
        const val KEY_MEMBERSHIP_INFO = "useMembershipInfo"
        const val KEY_USE_NEXON_CI = "useNexonCI"
        const val KEY_FORMER_LOGIN_TYPE = "loginType"

        /**
         * The delegate, listener and override are set on fields, not put in the Bundle, so only
         * the four argument keys can be read back from arguments.
         */
        @JvmStatic
        fun newInstance(
            activity: Activity,
            useMembershipList: List<Int>,
            formerLoginType: Int,
            useNexonCI: Boolean = true,
            loginViewDelegate: NUILoginViewDelegate,
            resultListener: NUILegacyListener,
            signInOverride: ((Activity, Int, (NXToyResult) -> Unit) -> Unit)? = null,
        ): NUILoginSelectDialog {
            // putIntegerArrayList takes an ArrayList, so the incoming List is copied into one.
            val useMembershipInfoList = ArrayList(useMembershipList)
            val intent = Bundle()
            intent.putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
            intent.putBoolean(KEY_USE_NEXON_CI, useNexonCI)
            intent.putIntegerArrayList(KEY_MEMBERSHIP_INFO, useMembershipInfoList)
            intent.putInt(KEY_FORMER_LOGIN_TYPE, formerLoginType)
            val dialog = NUILoginSelectDialog()
            dialog.arguments = intent
            dialog.loginViewDelegate = loginViewDelegate
            dialog.resultListener = resultListener
            dialog.signInOverride = signInOverride
            return dialog
        }
    }

    /**
     * This property is used to control the immediate execution of a function or block.
     * When set to a non-nil value, the specified block will be called automatically when the dialog's 'resume' method is called.
     * (e.g. if only one provider is provided, the curent login will be executed immediately)
     * After the block is called, it is reset to nil.
     */
    private var immediatelySignInBlock: (() -> Unit)? = null

    /**
     * login dialog ui implementation delegate
     */
    private lateinit var loginViewDelegate: NUILoginViewDelegate

    /**
     * implement this if you want to override default login method
     **/
    private var signInOverride: ((Activity, Int, (NXToyResult) -> Unit) -> Unit)? = null

    /**
     * listener that received the interface call result from ui interaction result
     */
    private lateinit var resultListener: NUILegacyListener

    /**
     * Set in createView only when the list has exactly one entry. When true, skipped errors,
     * confirmed error popups and identity-block results close the dialog instead of leaving the
     * picker open.
     */
    private var isSingleProviderProvided = false
    /**
     * Recorded on each sign-in attempt so the Arena migration dialog knows which provider produced
     * the result.
     */
    private var lastTriedProviderCode = 0

    /**
     * Created hidden and sized to fill the root, so when shown it covers the whole picker; the
     * binding adds it to the root once.
     */
    override val progressView: NUIProgressBar by lazy {
        NUIProgressBar(activity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
        }
    }

    /**
     * The explicit super<NUIProgressView> qualifier picks the interface's implementation for these
     * three overrides, and that implementation drives progressView.
     */
    override fun hideProgress() {
        super<NUIProgressView>.hideProgress()
    }

    override fun isShowingProgress(): Boolean {
        return super<NUIProgressView>.isShowingProgress()
    }

    override fun showProgress() {
        super<NUIProgressView>.showProgress()
    }

    // Use ViewBinding
    private val binding: NuiLoginSelectViewLightBinding by lazy {
        // Inflated without a parent; because binding is lazy, the overlay is added only on first
        // access.
        val resultBinding = NuiLoginSelectViewLightBinding.inflate(LayoutInflater.from(activity), null, false)
        // The progress overlay is attached to the root layout
        (resultBinding.root as ViewGroup).addView(progressView)
        resultBinding
    }

    override fun onResume() {
        super.onResume()
        activity.window.setLocalFocus(true, true)
        // Cleared after running so a later resume does not start the same sign-in again.
        immediatelySignInBlock?.let {
            it.invoke()
            immediatelySignInBlock = null
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {

        // A missing list becomes empty, which shows no providers and never sets single-provider
        // mode.
        val membershipInfoList: List<Int> = arguments.getIntegerArrayList(KEY_MEMBERSHIP_INFO) ?: emptyList()
        val formerLoginType = arguments.getInt(KEY_FORMER_LOGIN_TYPE)
        val authenticationEnvironment = NXPService.getAuthenticationEnvironment()
        val showNexonCI: Boolean
        // The CI title image depends on the authentication environment; other environments use the passed argument.
        when (authenticationEnvironment) {
            NXPAuthenticationEnvironment.KRPC,
            NXPAuthenticationEnvironment.TPA,
            -> {
                showNexonCI = true
            }

            NXPAuthenticationEnvironment.GAMANIA -> {
                showNexonCI = false
            }

            else -> {
                showNexonCI = arguments.getBoolean(KEY_USE_NEXON_CI)
            }
        }

        // The layout root must be a NUILoginSelectView; every cast of binding.root in this class
        // relies on that.
        val view: NUILoginSelectView = (binding.root) as NUILoginSelectView

        // The true branch swaps the text title for the image. The false branch only sets the text
        // and leaves the visibilities as the layout defines them.
        when (showNexonCI) {
            true -> {
                view.setTitleTextVisibility(View.GONE)
                view.setTitleImageVisibility(View.VISIBLE)
            }
            false -> {
                view.setTitleText(NUILocaleManager.localizedContext(applicationContext).getString(R.string.nplogin_login))
            }
        }
        view.setDescriptionText(NUILocaleManager.localizedContext(applicationContext).getString(R.string.np_login_guide_msg))
        view.setMembershipList(membershipInfoList)
        view.setFormerLoginType(formerLoginType)
        // Called after the list and former type are set, so the UI is built from both;
        // onConfigurationChanged calls it again.
        view.updateMembershipUI(activity)
        // The terms and privacy links are wired only in the ARENA environment.
        if (NXPAuthenticationEnvironment.ARENA == authenticationEnvironment) {
            view.setTermsAndPrivacyPolicy(termsAndPrivacyPolicyLinkButtonClickListener)
        }
        view.setOnLoginButtonClickListener(this@NUILoginSelectDialog)
        // The close button reuses onBackPressed, so it gets the same in-progress guard and the
        // same cancel result.
        view.setOnCloseButtonClickListener { onBackPressed() }
        when (authenticationEnvironment) {
            NXPAuthenticationEnvironment.GAMANIA -> {
                view.setLoginHistoryButtonVisibility(View.GONE)
            }

            else -> {
                view.setLoginHistoryButtonVisibility(View.VISIBLE)
                if (NXPApplicationConfigManager.getInstance().loginHistoryButtonRightAlignEnabled) {
                    view.setLoginHistoryButtonToRight()
                }
                view.setOnHistoryRequestClickListener(loginHistoryClickListener)
            }
        }

        // 최초 진입시점에 로그인에 사용할 provider 가 1개일 경우 동작
        if (membershipInfoList.size == 1) {
            this.isSingleProviderProvided = true
            // Deferred to onResume instead of running here, so the single sign-in starts once the
            // dialog is showing. For example, a list holding one code makes resume call
            // signInWithProviderCode with that code.
            immediatelySignInBlock = { signInWithProviderCode(membershipInfoList[0]) }
        }

        return view
    }

    /**
     * The tag carries a login type value as text. Clicks are ignored while the progress overlay
     * shows, which stops two sign-ins running at once.
     */
    override fun onClick(tag: String) {
        if (isShowingProgress()) {
            ToyLog.d(Authentication.AUTHENTICATION, "Another Login operation is in progress..")
            return
        }

        // A non-numeric tag keeps this default, which then goes through the same validity check in
        // signInWithProviderCode.
        var value: Int = NXToyLoginType.LoginTypeNotLogined.value
        try {
            value = tag.toInt()
        } catch (e: Exception) {
            ToyLog.d(Authentication.AUTHENTICATION, "tag is not number type. exception:$e")
        }

        // The selection log is sent only for a valid type, and only when the offered list includes
        // the NexonPlay type.
        if (NXToyLoginType.isValidLoginType(value) && shouldSendNexonPlayNxLog) {
            val nxLogData = NXPJsonUtil.toJsonString(
                mapOf(
                    "targettoyserviceid" to NXPApplicationConfigManager.getInstance().serviceId,
                    "toyaccesstype" to "login",
                    "memtype" to value.toString(),
                ),
            )
            NXPNXLog.sendNXLog("TOY_NXPlay_Login_AuthType_Select", nxLogData)
        }
        signInWithProviderCode(value)
    }

    override fun onBackPressed() {
        // Closing is ignored while a login is in progress; otherwise the caller receives a cancel result.
        if (isShowingProgress()) {
            return
        }

        val message = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_logincancel)
        // The cancel result is dispatched before the base handling. dispatchSignInResult also
        // dismisses, so the caller always hears of the cancel before the dialog closes.
        dispatchSignInResult(
            ToyLoginResult(
                NXToyErrorCode.LOGIN_USER_CANCELED.code,
                message,
                message,
                NXToyRequestTag.Login.value,
            ),
        )
        super.onBackPressed()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebuilds the provider buttons after a rotation or size change; the binding and its view
        // are reused.
        super.onConfigurationChanged(newConfig)
        val view: NUILoginSelectView = (binding.root) as NUILoginSelectView
        view.updateMembershipUI(activity)
    }

    /**
     * Single entry point for sign-in attempts. Invalid types are only logged, so no progress is
     * shown and the picker stays usable.
     */
    private fun signInWithProviderCode(requestProviderCode: Int) {
        if (NXToyLoginType.isValidLoginType(requestProviderCode).not()) {
            ToyLog.d(Authentication.AUTHENTICATION, "login type is invalid!! loginType:$requestProviderCode")
            return
        }

        // From here until loginListener runs, clicks and back presses are ignored.
        showProgress()

        val view: NUILoginSelectView = (binding.root) as NUILoginSelectView
        // The picker stays hidden while the attempt runs; loginListener makes it visible again
        // only on failure.
        view.setLoginSelectLayoutVisibility(View.GONE)

        this.lastTriedProviderCode = requestProviderCode
        // Falls back to the delegate's sign-in when no override is given
        val overrideSelectedLoginMethod: (Activity, Int, (NXToyResult) -> Unit) -> Unit =
            signInOverride ?: loginViewDelegate::signInWith
        // Either path must eventually call loginListener, because that is the only place that
        // hides progress after this call.
        overrideSelectedLoginMethod(activity, requestProviderCode, loginListener)
    }

    /**
     * Confirming migration retries sign-in with the Arena login type through the normal path.
     * Failures from the migration dialog become error popups.
     */
    private fun migrateLegacyToArenaAccount(result: NXToyResult) {
        NUIAuth.showArenaMigrationDialog(
            activity,
            result,
            lastTriedProviderCode,
            { signInWithProviderCode(NXToyLoginType.LoginTypeNXArena.value) },
            { errorCode, errorMessage ->
                showErrorPopup(activity, errorCode, errorMessage)
            },
        )
    }

    /**
     * hideProgress runs on whatever thread delivers the callback, before the main-scope hop. The
     * view and result handling run on the main thread. An error code of 0 counts as success.
     */
    private val loginListener: (NXToyResult) -> Unit = { result ->
        hideProgress()
        MainScope().launch {
            if (result.errorCode == 0) {
                dispatchSignInResult(result)
            } else {
                (binding.root as NUILoginSelectView).setLoginSelectLayoutVisibility(View.VISIBLE)
                handleSignInError(activity, result)
            }
        }
    }

    /**
     * Opens the login history dialog over the same activity; this dialog stays open underneath.
     */
    private val loginHistoryClickListener: View.OnClickListener = View.OnClickListener {
        val dialog = NXPLoginHistoryDialog.newInstance(activity, NXPLoginHistoryAlertType.AGREE)
        dialog.showDialog(activity, "NPDialogBase")
    }

    /**
     * The web page URL comes from the clicked view's tag; a missing, non-String or empty tag does
     * nothing.
     */
    private val termsAndPrivacyPolicyLinkButtonClickListener: View.OnClickListener = View.OnClickListener { view ->
        val url = view.tag as? String
        if (!url.isNullOrEmpty()) {
            val title = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_terms_of_use_link)
            loginViewDelegate.showTermsAndPrivacyPolicyWeb(
                activity,
                url,
                title,
            )
        }
    }

    /**
     * Re-reads the arguments on each call instead of caching, so it always matches the list the
     * dialog was built with.
     */
    internal val shouldSendNexonPlayNxLog: Boolean
        get() = (
            arguments.getIntegerArrayList(KEY_MEMBERSHIP_INFO)
                ?: emptyList()
            )
            .contains(NXToyLoginType.LoginTypeNexonPlay.value)

    /**
     * With several providers this does nothing, so the dialog stays open for another choice. With
     * one provider the error is sent back as a login result and the dialog closes.
     */
    private fun handleSingleProvider(errorCode: Int, errorMessage: String) {
        if (isSingleProviderProvided) {
            val errorResult = ToyLoginResult(
                errorCode,
                errorMessage,
                errorMessage,
                NXToyRequestTag.Login.value
            )
            dispatchSignInResult(errorResult)
        }
    }

    /**
     * Convenience overload that takes the code and text from a result.
     */
    private fun showErrorPopup(activity: Activity, loginResult: NXToyResult) {
        showErrorPopup(activity, loginResult.errorCode, loginResult.errorText)
    }

    private fun showErrorPopup(
        activity: Activity,
        errorCode: Int,
        errorMessage: String,
    ) {
        // NotVerifiedKrpcUser 케이스에 대해서는 에러코드를 메시지에 붙이지 않는다.
        val message = when (errorCode) {
            AuthErrorCode.NotVerifiedKrpcUser.value -> errorMessage
            else -> "$errorMessage($errorCode)"
        }
        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(message)
        // Both confirming and cancelling the popup go through handleSingleProvider, so either way
        // of closing ends the flow the same way.
        dialog.setPositiveButton(
            buttonText = NUILocaleManager.localizedContext(applicationContext).getString(R.string.confirm),
        ) {
            handleSingleProvider(errorCode, errorMessage)
        }
        dialog.setOnCancelListener {
            handleSingleProvider(errorCode, errorMessage)
        }
        dialog.show()
    }

    private fun showBannedUserPopup(activity: Activity, loginResult: NXToyResult) {
        // The ban handler gets no listener, so this path never reports to resultListener itself.
        NXPBanUserHandler(
            activity,
            null as NUILegacyListener?,
        ).onResult(loginResult)
    }

    /**
     * The positive button opens the N-mode password reset; any error it returns becomes an error
     * popup. The negative button only closes the alert and leaves the picker visible.
     */
    private fun handleArenaReactivationError(activity: Activity) {
        val dialog = NUIAlertDialog(activity)
        dialog.setTitle(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_reactivation_required_title))
        dialog.setMessage(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_reactivation_required))
        dialog.setPositiveButton(
            buttonText = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_reactivation_required_reactivate),
            onClickListener = {
                NUIAuth.showResetPasswordViewForNModeUser(activity) { toyError ->
                    toyError?.let {
                        showErrorPopup(activity, toyError.code, toyError.message)
                    }
                }
            },
        )
        dialog.setNegativeButton(
            buttonText = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_reactivation_required_cancel),
            null,
        )
        dialog.show()
    }

    /**
     * Same pattern as the reactivation alert, but the positive button opens the S-mode password
     * reset.
     */
    private fun handleArenaPasswordResetError(activity: Activity) {
        val dialog = NUIAlertDialog(activity)
        dialog.setTitle(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_password_reset_required_title))
        dialog.setMessage(NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_password_reset_required_description))
        dialog.setPositiveButton(
            buttonText = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_password_reset_required_reset_password),
            onClickListener = {
                NUIAuth.showResetPasswordViewForSModeUser(activity) { toyError ->
                    toyError?.let {
                        showErrorPopup(activity, toyError.code, toyError.message)
                    }
                }
            },
        )
        dialog.setNegativeButton(
            buttonText = NUILocaleManager.localizedContext(applicationContext).getString(R.string.npres_auth_arena_password_reset_required_cancel),
            null,
        )
        dialog.show()
    }

    /**
     * Codes listed here end without any popup; handleSignInError then only closes the dialog in
     * single-provider mode.
     */
    private fun shouldSkipErrorPopup(errorCode: AuthErrorCode): Boolean {
        return when (errorCode) {
            AuthErrorCode.CanceledNexonPlayAppInstall,
            AuthErrorCode.NoActionRequired,
            -> true
            else -> false
        }
    }

    /**
     * Shows progress again and hands the pending authentication info to the delegate. The result
     * comes back through loginListener and is routed again like a fresh attempt.
     */
    private fun signInWithPendingAuthenticationInfo(activity: Activity) {
        // 프로그래스 처리
        showProgress()
        loginViewDelegate.signInWithPendingAuthenticationInfo(
            activity = activity,
            onResult = loginListener,
        )
    }

    /**
     * Maps the integer code to AuthErrorCode and picks the follow-up. Some codes retry through
     * pending info, some show popups or start migration, some return the result, and the rest fall
     * to a generic popup.
     */
    private fun handleSignInError(
        activity: Activity,
        loginResult: NXToyResult,
    ) {
        val errorCode: AuthErrorCode =
            AuthErrorCode.convertIntErrorCodeToEnumErrorCode(errorIntCode = loginResult.errorCode)

        if (shouldSkipErrorPopup(errorCode = errorCode)) {
            // No error popup for these codes; a single-provider dialog is closed instead.
            ToyLog.dd("Skipped error popup. errorCode:${loginResult.errorCode}")

            // With several providers nothing happens, and the restored picker stays open.
            if (isSingleProviderProvided) {
                dispatchSignInResult(loginResult)
            }
        } else {
            // The cases that call signInWithPendingAuthenticationInfo continue the same login
            // instead of reporting a failure.
            when (errorCode) {
                AuthErrorCode.WithdrawalProcessingByTheUser -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                AuthErrorCode.NeedAuth,
                AuthErrorCode.UsingNpsnUserNeedResolve,
                AuthErrorCode.ArenaAuthNeedEmailVerification,
                -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                AuthErrorCode.AuthBannedUser -> {
                    // 계정제재
                    showErrorPopup(activity, loginResult)
                }

                AuthErrorCode.NsrrsCommonBlock -> {
                    // This block code goes straight to the caller as the login result, and the
                    // dialog closes.
                    dispatchSignInResult(loginResult)
                }

                AuthErrorCode.NsrrsBlockIdentityVerification -> {
                    // The ban handler reports this case. In single-provider mode the dialog is
                    // dismissed directly, without calling resultListener.
                    showBannedUserPopup(activity, loginResult)
                    if (isSingleProviderProvided) {
                        dismiss()
                    }
                }

                AuthErrorCode.NeedToCreateArenaAccount -> {
                    // lastTriedProviderCode from the failed attempt is passed along to the
                    // migration dialog.
                    migrateLegacyToArenaAccount(loginResult)
                }

                AuthErrorCode.ArenaAuthReactivationRequired -> {
                    handleArenaReactivationError(activity)
                }

                AuthErrorCode.ArenaAuthPasswordResetRequired -> {
                    handleArenaPasswordResetError(activity)
                }

                AuthErrorCode.NeedChannelingAgree -> {
                    showErrorPopup(activity, loginResult)
                }

                AuthErrorCode.NeedTurnstileVerification -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                AuthErrorCode.NeedToSwapWithCfToken -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                AuthErrorCode.NeedToVerifyEmailForMSUWallet -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                AuthErrorCode.MintRocketAccountDeletionInProgress -> {
                    signInWithPendingAuthenticationInfo(activity = activity)
                }

                else -> {
                    showErrorPopup(activity, loginResult)
                }
            }
        }
    }

    /**
     * The listener is notified before dismiss, so it sees the result while the dialog still
     * exists. Every path that reports a result to the caller ends here.
     */
    private fun dispatchSignInResult(loginResult: NXToyResult) {
        resultListener.onResult(loginResult)
        dismiss()
    }
}
