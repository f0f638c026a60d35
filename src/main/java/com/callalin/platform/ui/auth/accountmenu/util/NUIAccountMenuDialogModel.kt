/*
 * Handles account switching from an account menu and reports the outcome through observable
 * fields. requestSignIn records the current session's login type and the requested type, asks
 * loginViewDelegate to change account, and sends the callback to handleSignInResult. Successes are
 * published on loginResult, sometimes after a confirmation dialog. Failures are routed by error
 * code to one of several paths: a retry with pending authentication info, a ban handler, a
 * migration dialog, a terms notice followed by sign-out, or an error popup. loginViewDelegate must
 * be assigned before requestSignIn is called, and the two provider codes are shared state that is
 * read while a result is being handled.
 */
package com.callalin.platform.ui.auth.accountmenu.util

import android.app.Activity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXPSignInResultType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.service.NXPService
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.NUIAuth
import com.callalin.platform.ui.auth.ban.NXPBanUserHandler
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.terms.NXPTermsManager
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.util.NUILocaleManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

internal class NUIAccountMenuDialogModel {
    /**
     * Set true before each delegate or sign-out request and cleared when its callback arrives; the
     * migration dialog path does not touch it.
     */
    val isLoading = ObservableBoolean(false)
    /**
     * Observers receive a success result, an NsrrsCommonBlock error result passed through
     * unchanged, or a synthetic logout result from internalSignOutAndDispatch.
     */
    val loginResult = ObservableField<ToyLoginResult>()

    // 최초 로그인 계정의 Provider Type
    private var initialProviderCode = NXToyLoginType.LoginTypeNotLogined.value

    // 마지막으로 로그인을 시도한 계정의 Provider Type
    private var lastTriedProviderCode = initialProviderCode

    /**
     * Reading this property before it is assigned throws UninitializedPropertyAccessException, and
     * both sign-in paths read it.
     */
    lateinit var loginViewDelegate: NUILoginViewDelegate

    /**
     * 보류 중인 인증 정보로 로그인 시도
     */
    private fun signInWithPendingAuthenticationInfo(activity: Activity) {
        isLoading.set(true)
        // The callback goes back through handleSignInResult, so if the retry fails again with
        // NeedAuth, this method runs again.
        loginViewDelegate.signInWithPendingAuthenticationInfo(activity) {
            handleSignInResult(activity, it)
        }
    }

    /**
     * Gamania 환경에서 최초 로그인 계정이 Guest인 경우 안내 팝업을 노출하고,
     * 그 외에는 보류 중인 인증 정보로 로그인을 시도함.
     */
    private fun handleNeedResolvingError(activity: Activity) {
        val isGamania = NXPAuthenticationEnvironment.GAMANIA == NXPService.getAuthenticationEnvironment()

        // This is true only when the environment is Gamania and the first account was a guest. In
        // that case no retry happens and only a notice is shown; in any other environment or for
        // any other first account type, the pending sign-in is retried.
        val canProceedAccountChange = isGamania && NXToyLoginType.LoginTypeGuest.value == initialProviderCode

        if (!canProceedAccountChange) {
            signInWithPendingAuthenticationInfo(activity)
        } else {
            // Guest User면 안내 팝업만 노출
            val locale = NUILocaleManager.localizedContext(activity.applicationContext)
            // The two localized strings are joined with a newline so the notice appears as two
            // lines.
            val message = locale.getString(R.string.npres_beanfun_account_already_exist_game_data) +
                    "\n" +
                    locale.getString(R.string.npres_link_another_beanfun_account)
            val confirm = locale.getString(R.string.confirm)

            val dialog = NUIAlertDialog(activity)
            dialog.setMessage(message)
            dialog.setPositiveButton(confirm) {
            }
            dialog.show()
        }
    }

    /**
     * 에러 매핑
     */
    private fun handleSignInError(activity: Activity, result: NXToyResult) {
        // An int code that maps to none of the listed cases falls through to the else branch and
        // gets the generic error popup.
        when (AuthErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode)) {
            AuthErrorCode.UsingNpsnUserNeedResolve -> handleNeedResolvingError(activity)

            AuthErrorCode.WithdrawalProcessingByTheUser,
            AuthErrorCode.NeedAuth -> signInWithPendingAuthenticationInfo(activity)

            AuthErrorCode.NsrrsBlockIdentityVerification -> showBannedUserPopup(activity, result)
            // This error result is handed to observers as-is instead of being shown as a dialog
            // here.
            AuthErrorCode.NsrrsCommonBlock -> loginResult.set(result as ToyLoginResult)

            // Legacy 채널러 계정을 Arena 계정으로 생성 필요
            AuthErrorCode.NeedToCreateArenaAccount -> migrateLegacyToArenaAccount(activity, result)

            AuthErrorCode.AuthBannedUser,
            AuthErrorCode.NeedChannelingAgree -> showErrorPopup(activity, result)

            else -> showErrorPopup(activity, result)
        }
    }

    /**
     * 로그인 결과 처리
     */
    private fun handleSignInResult(activity: Activity, result: NXToyResult) {
        // Loading is cleared first on both success and failure; error branches that retry set it
        // true again.
        isLoading.set(false)

        // 성공
        if (NXToyErrorCode.SUCCESS.value == result.errorCode && result is ToyLoginResult) {
            // A PlayNow first account has its local credential deleted on any successful result,
            // before the result type is examined.
            if (NXToyLoginType.LoginTypePlayNow.value == initialProviderCode) {
                NUIAuth.deleteLocalCredential(activity.applicationContext)
            }

            when (result.result.loginResultType) {
                // 계정 변경됨
                NXPSignInResultType.Changed.value -> showAccountChangeAlertDialog(activity, result)

                // 계정 연동됨
                NXPSignInResultType.Linked.value -> {
                    // The PlayNow check comes first, so a PlayNow first account always gets the
                    // link dialog, even if the last attempt was Beanfun.
                    when {
                        // 최초 로그인 계정이 PlayNow인 경우 연동 완료 팝업 노출
                        NXToyLoginType.LoginTypePlayNow.value == initialProviderCode -> showAccountLinkAlertDialog(activity, result)

                        // Guest 계정에서 Beanfun 로그인을 시도한 경우 Guest 계정 정보 삭제 후 결과 전달
                        NXToyLoginType.LoginTypeBeanfun.value == lastTriedProviderCode &&
                                initialProviderCode == NXToyLoginType.LoginTypeGuest.value -> {
                            NUIAuth.deleteGuestUserId()
                            loginResult.set(result)
                        }

                        // 별도 처리 없이 결과만 전달
                        else -> loginResult.set(result)
                    }
                }
                else -> loginResult.set(result)
            }
            // 실패
        } else {
            // 에러 처리
            handleSignInError(activity, result)
        }
    }

    /**
     * 내부에서 로그아웃 시 UI처리 없이 콜백만 리턴하도록 함
     */
    private fun internalSignOutAndDispatch() {
        isLoading.set(true)

        // When sign-out finishes, a success-coded result with empty text and the Logout request
        // tag is published, so observers can tell a sign-out apart from a sign-in by its tag.
        NUIAuth.internalSignOut {
            isLoading.set(false)
            loginResult.set(
                ToyLoginResult(
                    AuthErrorCode.Success.value,
                    "",
                    "",
                    NXToyRequestTag.Logout.value
                )
            )
        }
    }

    /**
     * Legacy 채널러 계정을 Arena 계정으로 이관
     * 성공 - Arena 로그인
     * 실패 - 에러 팝업
     */
    private fun migrateLegacyToArenaAccount(activity: Activity, result: NXToyResult) {
        // If migration succeeds, requestSignIn runs again with NXArena, which overwrites both
        // provider codes; initialProviderCode then becomes the session type at that moment, not
        // the original first account.
        NUIAuth.showArenaMigrationDialog(
            activity,
            result,
            lastTriedProviderCode,
            onSuccess = { requestSignIn(activity, NXToyLoginType.LoginTypeNXArena) },
            onError = { code, message ->
                showErrorPopup(
                    activity,
                    code,
                    message
                )
            }
        )
    }

    /**
     * 계정 변경 완료 팝업 후 결과 전달
     */
    private fun showAccountChangeAlertDialog(activity: Activity, result: ToyLoginResult) {
        val locale = NUILocaleManager.localizedContext(activity.applicationContext)
        val confirm = locale.getString(R.string.confirm)
        val message =
            locale.getString(R.string.npres_account_menu_desc_login_success)

        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(message)
        // The confirm handler and the cancel handler both publish the same result, so observers
        // get it however the dialog is closed.
        dialog.setPositiveButton(confirm) {
            loginResult.set(result)
        }
        dialog.setOnCancelListener {
            loginResult.set(result)
        }
        dialog.show()
    }

    /**
     * 계정 연동 완료 팝업 후 결과 전달
     */
    private fun showAccountLinkAlertDialog(activity: Activity, result: ToyLoginResult) {
        val locale = NUILocaleManager.localizedContext(activity.applicationContext)
        val confirm = locale.getString(R.string.confirm)
        val message = locale.getString(R.string.npres_nexon_account_link_completion_msg)

        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(message)
        dialog.setPositiveButton(confirm) {
            loginResult.set(result)
        }
        dialog.setOnCancelListener {
            loginResult.set(result)
        }
        dialog.show()
    }

    /**
     * 이용정지 처리
     */
    private fun showBannedUserPopup(activity: Activity, result: NXToyResult) {
        // The result is passed to the ban handler with no legacy listener, and nothing is
        // published on loginResult from this path.
        val banUserHandler = NXPBanUserHandler(activity, null as NUILegacyListener?)
        banUserHandler.onResult(result)
    }

    /**
     * 계정 연동 결과에서 약관이 모두 체크되지 않았으면 안내 후 로그아웃하고,
     * 그 외에는 에러 팝업을 노출함.
     */
    private fun showErrorPopup(activity: Activity, result: NXToyResult) {
        val locale = NUILocaleManager.localizedContext(activity.applicationContext)

        if (result is ToyLoginResult) {
            val termsAgree = result.result.termsAgree

            // Only a Linked result whose terms were not all agreed takes the sign-out path; every
            // other result falls through to the generic popup.
            if (NXPSignInResultType.Linked.value == result.result.loginResultType && !NXPTermsManager.getInstance()
                    .didCheckAllTerms(termsAgree)
            ) {
                val positiveText = locale.getString(R.string.confirm)
                val msg =
                    locale.getString(R.string.npres_account_link_additional_terms_agreement_fail_message)

                val dialog = NUIAlertDialog(activity)
                dialog.setMessage(msg)
                dialog.setPositiveButton(positiveText) {
                    // Confirming or cancelling both sign the user out, so a link whose terms are
                    // incomplete is never kept.
                    internalSignOutAndDispatch()
                }
                dialog.setOnCancelListener {
                    internalSignOutAndDispatch()
                }
                dialog.show()

                // The return stops the generic error popup from also appearing on top of the terms
                // notice.
                return
            }
        }

        // Any result that is not a ToyLoginResult comes straight here, using its raw code and
        // text.
        showErrorPopup(activity, result.errorCode, result.errorText)
    }

    private fun showErrorPopup(activity: Activity, errorCode: Int, errorMessage: String) {
        // For example, an error text "Timeout" with code 408 is displayed as "Timeout(408)".
        val message = "$errorMessage($errorCode)"

        val locale = NUILocaleManager.localizedContext(activity.applicationContext)
        val confirm = locale.getString(R.string.confirm)

        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(message)
        dialog.setPositiveButton(confirm) {
        }
        dialog.show()
    }

    /**
     * 로그인 진행
     */
    fun requestSignIn(activity: Activity, loginType: NXToyLoginType) {
        isLoading.set(true)

        // The current session type is captured before the change starts, so later handling
        // compares against the account that was signed in when the request was made.
        initialProviderCode = NXToySessionManager.getInstance().session.type
        // Stored so the Beanfun-from-guest check and the migration dialog know which provider was
        // just attempted.
        lastTriedProviderCode = loginType.value

        // The result of the change, whether success or failure, goes to handleSignInResult, which
        // clears the loading flag.
        loginViewDelegate.changeAccount(activity, loginType.value) {
            handleSignInResult(activity, it)
        }
    }
}
