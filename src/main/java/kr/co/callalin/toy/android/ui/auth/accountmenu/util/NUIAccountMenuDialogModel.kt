/*
 * Runs an account switch and publishes its outcome to the observable fields. requestSignIn records
 * the current session's provider and the requested provider, then calls changeAccount, and the
 * callback's result goes to handleSignInResult. A success is sorted by sign-in result type, in
 * some cases behind a confirm dialog. A failure is mapped to an AuthErrorCode and sent to a retry
 * with pending authentication info, a ban handler, an Arena migration dialog or an error popup.
 * initialProviderCode and lastTriedProviderCode are set only in requestSignIn and read by the
 * later branches, so the other paths depend on requestSignIn having run first.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.util

import android.app.Activity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.zenvitec.R
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXPSignInResultType
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.toylog.ToyLog
import kr.co.callalin.npaccount.NXToyLocaleManager
import kr.co.callalin.npaccount.auth.AuthErrorCode
import kr.co.callalin.npaccount.auth.NXPAuthenticationEnvironment
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult
import kr.co.callalin.npaccount.services.NXPBanUserHandler
import kr.co.callalin.npaccount.services.NXPService
import kr.co.callalin.npaccount.terms.NXPTermsManager
import kr.co.callalin.toy.android.ui.auth.arena.migration.NUIArenaAccountMigrationDialog
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog
import kr.co.callalin.toy.listener.NPListener

/**
 * Drives the account menu's sign-in flow. isLoading tracks pending requests, and every finished
 * flow passes a ToyLoginResult to loginResult.set.
 */
class NUIAccountMenuDialogModel {

    val isLoading = ObservableBoolean(false)
    val loginResult = ObservableField<ToyLoginResult>()

    /**
     * Starts as the not-logged-in value. requestSignIn replaces it with the session type from
     * before the switch, and later branches read it for PlayNow credential deletion, the link
     * dialog and the guest checks.
     */
    private var initialProviderCode = NXToyLoginType.LoginTypeNotLogined.value
    /**
     * The provider the user asked for. It is passed to the migration dialog and checked for
     * Beanfun after a link.
     */
    private var lastTriedProviderCode = initialProviderCode

    /**
     * Reached for UsingNpsnUserNeedResolve. Outside the GAMANIA guest case, it hands off to the
     * pending-info retry.
     */
    private fun handleNeedResolvingError(activity: Activity) {
        // For GAMANIA with a guest start, only a message is shown. There is no retry, and
        // loginResult.set is not called on this path.
        if (NXPAuthenticationEnvironment.GAMANIA == NXPService.getInstance().authenticationEnvironment && NXToyLoginType.LoginTypeGuest.value == initialProviderCode) {
            val localeManager = NXToyLocaleManager.getInstance(activity.applicationContext)

            val messageAlreadyExist = localeManager.getString(R.string.npres_beanfun_account_already_exist_game_data)
            val messageLinkAnotherAccount = localeManager.getString(R.string.npres_link_another_beanfun_account)

            val mergedMessage = "$messageAlreadyExist\n$messageLinkAnotherAccount"
            val confirmString = localeManager.getString(R.string.confirm)

            NXPAlertDialog.Builder(activity)
                .setMessage(mergedMessage)
                .setPositiveButton(confirmString) {
                    // do nothing
                }
                .show()
        } else {
            // The retry's result comes back through handleSignInResult, so the same checks apply
            // to it again.
            signInWithPendingAuthenticationInfo(activity)
        }
    }

    private fun handleSignInError(activity: Activity, result: NXToyResult) {
        // A code with no matching enum case falls to the else branch below.
        val errorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode)
        when (errorCode) {
            AuthErrorCode.UsingNpsnUserNeedResolve -> handleNeedResolvingError(activity)
            // Each retry's result re-enters handleSignInResult, so if it returns one of these
            // codes again, another retry starts.
            AuthErrorCode.InactiveAccount, AuthErrorCode.WithdrawalProcessingByTheUser, AuthErrorCode.NeedAuth -> signInWithPendingAuthenticationInfo(activity)
            AuthErrorCode.NsrrsBlockIdentityVerification -> showBannedUserPopup(activity, result)

            // This block code goes to loginResult.set with no popup. It is cast, unlike the other
            // branches.
            AuthErrorCode.NsrrsCommonBlock -> loginResult.set(result as ToyLoginResult)
            AuthErrorCode.NeedToCreateArenaAccount -> migrateLegacyToArenaAccount(activity, result)

            // Shares the default path with else. showErrorPopup only differs for Linked results
            // that lack terms agreement.
            AuthErrorCode.AuthBannedUser, AuthErrorCode.NeedChannelingAgree -> showErrorPopup(activity, result)

            else -> {
                showErrorPopup(activity, result)
            }
        }
    }

    private fun handleSignInResult(activity: Activity, result: NXToyResult) {
        // Cleared before branching, so every dialog below appears with loading already off.
        isLoading.set(false)
        // A success code whose result is not a ToyLoginResult fails this check and goes to
        // handleSignInError.
        if (NXToyErrorCode.SUCCESS.value == result.errorCode && result is ToyLoginResult) {
            // After any success that started from PlayNow, the stored local credential is removed
            // before the result type is checked.
            if (NXToyLoginType.LoginTypePlayNow.value == initialProviderCode) {
                NXToyAuthManager.getInstance().deleteLocalCredential(activity.applicationContext)
            }

            when (result.result.loginResultType) {
                NXPSignInResultType.Changed.value -> {
                    // Changed: loginResult is set only after that dialog is confirmed or
                    // cancelled.
                    showAccountChangeAlertDialog(activity, result)
                }
                NXPSignInResultType.Linked.value -> {
                    // For example, starting from PlayNow and getting Linked shows the
                    // link-completion dialog, and loginResult is set on confirm or cancel. Any
                    // other start goes to the else branch.
                    if (NXToyLoginType.LoginTypePlayNow.value == initialProviderCode) {
                        showAccountLinkAlertDialog(activity, result)
                    } else {

                        // When Beanfun was linked from a guest start, only the guest user id is
                        // dropped. From any other start, the original provider is disconnected
                        // instead. loginResult.set is called without waiting for the disconnect
                        // callback.
                        if (NXToyLoginType.LoginTypeBeanfun.value == lastTriedProviderCode) {
                            if(initialProviderCode == NXToyLoginType.LoginTypeGuest.value) {
                                NXToyAuthManager.getInstance().deleteGuestUserId()
                            }
                            else {
                                NXToyAuthManager.getInstance().disconnectAuthProvider(initialProviderCode) {

                                }
                            }

                        }

                        loginResult.set(result)
                    }

                }
                else -> {
                    // Every result type other than Changed and Linked is published at once.
                    loginResult.set(result)
                }
            }
        } else {
            handleSignInError(activity, result)
        }
    }

    /**
     * Signs out and publishes a ToyLoginResult built from the sign-out result's error code and
     * request tag, with empty strings in the two text fields. isLoading is set back to false
     * inside the callback.
     */
    private fun internalSignOutAndDispatch() {
        isLoading.set(true)
        NXToyAuthManager.getInstance().internalSignOut {
            isLoading.set(false)
            loginResult.set(ToyLoginResult(it.errorCode, "", "", it.requestTag))
        }
    }

    /**
     * Reached for NeedToCreateArenaAccount. The result must be a ToyLoginResult, because its
     * payload supplies the credential and the earlier account's identifiers.
     */
    private fun migrateLegacyToArenaAccount(activity: Activity, result: NXToyResult) {
        // Only a log entry is written. No popup appears and loginResult.set is not called.
        if (result !is ToyLoginResult) {
            ToyLog.e("[AccountMenuSelector] signInResult type is unexpected. resultClass:${result::class.java.name}")
            return
        }

        // Supplies the temporary guid and token and the earlier account's guid, member id and
        // member type.
        val tempCredential = result.result

        // Puts the temporary guid and token into the session while the migration dialog runs. Both
        // dialog callbacks discard them.
        NXToySessionManager.getInstance().onUpdateCredential(
            NXPAuthRequestCredential(
                tempCredential.guid,
                tempCredential.token
            )
        )

        val dialog = NUIArenaAccountMigrationDialog.newInstance(
            activity,
            tempCredential.prevGuid,
            tempCredential.prevMemberId,
            tempCredential.prevMemberType,
            tempCredential.token,
            lastTriedProviderCode
        )

        dialog.setCallback(object : NUIArenaAccountMigrationDialog.Callback {
            override fun onComplete() {
                NXToySessionManager.getInstance().onDiscardCredential()
                // After migration, this signs in again as NXArena. initialProviderCode is then
                // re-read from the session, and lastTriedProviderCode becomes NXArena.
                requestSignIn(activity, NXToyLoginType.LoginTypeNXArena)
            }

            override fun onFailure(errorCode: Int, message: String) {
                NXToySessionManager.getInstance().onDiscardCredential()
                // Uses the overload that takes an int code and a message, since the dialog reports
                // no NXToyResult.
                showErrorPopup(activity, errorCode, message)
            }
        })

        dialog.showDialog(activity, "NUIArenaAccountMigrationDialog")
    }
    /**
     * Setting loginResult from both the confirm button and the cancel listener means a dismissed
     * dialog still publishes the result.
     */
    private fun showAccountChangeAlertDialog(activity: Activity, result: ToyLoginResult) {
        val localeManager = NXToyLocaleManager.getInstance(activity.applicationContext)
        val confirmButtonText = localeManager.getString(R.string.confirm)
        val loginSuccessString = localeManager.getString(R.string.npres_account_menu_desc_login_success)

        NXPAlertDialog.Builder(activity)
            .setMessage(loginSuccessString)
            .setPositiveButton(confirmButtonText) {
                loginResult.set(result)
            }
            .setOnCancelListener {
                loginResult.set(result)
            }
            .create()
            .show()
    }

    /**
     * Like showAccountChangeAlertDialog, but with the link-completion message. It is used only
     * when a Linked result follows a PlayNow start.
     */
    private fun showAccountLinkAlertDialog(activity: Activity, result: ToyLoginResult) {
        val localeManager = NXToyLocaleManager.getInstance(activity.applicationContext)
        val confirmButtonText = localeManager.getString(R.string.confirm)
        val loginSuccessString = localeManager.getString(R.string.npres_nexon_account_link_completion_msg)

        NXPAlertDialog.Builder(activity)
            .setMessage(loginSuccessString)
            .setPositiveButton(confirmButtonText) {
                loginResult.set(result)
            }
            .setOnCancelListener {
                loginResult.set(result)
            }
            .create()
            .show()
    }

    /**
     * Treats one case specially: a ToyLoginResult of type Linked whose terms agreement did not
     * cover all terms. Everything else shows the code and text popup.
     */
    private fun showErrorPopup(
        activity: Activity,
        result: NXToyResult,
    ) {
        val localeManager = NXToyLocaleManager.getInstance(activity.applicationContext)

        if (result is ToyLoginResult) {
            val authResult = result.result
            val termsAgree = authResult.termsAgree
            // For example, a Linked result where didCheckAllTerms(termsAgree) is false shows the
            // terms-failure message. Confirming or cancelling then signs out, and the sign-out
            // result is published instead of this one.
            if (NXPSignInResultType.Linked.value == authResult.loginResultType && !NXPTermsManager.getInstance().didCheckAllTerms(termsAgree)) {
                val confirmButtonText = localeManager.getString(R.string.confirm)
                val errorString = localeManager.getString(R.string.npres_account_link_additional_terms_agreement_fail_message)
                NXPAlertDialog.Builder(activity)
                    .setMessage(errorString)
                    .setPositiveButton(confirmButtonText) {
                        internalSignOutAndDispatch()
                    }
                    .setOnCancelListener {
                        internalSignOutAndDispatch()
                    }
                    .create()
                    .show()

                return
            }
        }

        // This popup never sets loginResult, so on this path the flow ends at the dialog.
        showErrorPopup(activity, result.errorCode, result.errorText)
    }

    /**
     * Uses the pending authentication info kept by NXToyAuthManager, with no new provider choice.
     * Only the error handlers above reach it.
     */
    private fun signInWithPendingAuthenticationInfo(activity: Activity) {
        isLoading.set(true)
        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity) { signInResult ->
            handleSignInResult(activity, signInResult)
        }
    }

    /**
     * The only public entry. It is also called again from the migration dialog's onComplete.
     */
    fun requestSignIn(activity: Activity, loginType: NXToyLoginType) {
        isLoading.set(true)
        // Read before changeAccount, so it holds the provider from before the switch.
        initialProviderCode = NXToySessionManager.getInstance().session.type
        lastTriedProviderCode = loginType.value

        NXToyAuthManager.getInstance()
            .changeAccount(activity, loginType.value) {
                handleSignInResult(activity, it)
            }
    }

    private fun showErrorPopup(
        activity: Activity,
        errorCode: Int,
        message: String?
    ) {
        // For example, the message "Failed" with code 1001 shows "Failed(1001)".
        val errorString = message + "(" + errorCode + ")"
        val confirmButtonText = NXToyLocaleManager.getInstance().getString(R.string.confirm)
        NXPAlertDialog.Builder(activity)
            .setMessage(errorString)
            .setPositiveButton(confirmButtonText) {
            }
            .show()
    }

    /**
     * Passes the activity and a null listener, so NXPBanUserHandler.onResult decides all further
     * handling of the result.
     */
    private fun showBannedUserPopup(activity: Activity, result: NXToyResult) {
        // loginResult.set is not called on this path.
        val handler = NXPBanUserHandler(activity,null as NPListener?)
        handler.onResult(result)
    }
}
