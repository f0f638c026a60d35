package com.callalin.platform.ui.auth

import android.app.Activity
import android.content.Context
import com.callalin.core.android.NXPApplicationManager
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core.toylog.ToyLog
import com.callalin.platform.auth.NXPUpdatedUser
import com.callalin.platform.auth.playnow.NXPLocalCredential
import com.callalin.platform.ui.R
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.platform.ui.auth.account.NUIAccount
import com.callalin.platform.ui.auth.account.NUIAccountDeletionAlertInfo
import com.callalin.platform.ui.auth.account.NUIArenaAccount
import com.callalin.platform.ui.auth.account.NUIKrpcAccount
import com.callalin.platform.ui.auth.account.NUIMintRocketAccount
import com.callalin.platform.ui.auth.account.view.NXPAccountDeletionAlertDialog
import com.callalin.platform.ui.auth.provider.arena.view.NXPArenaChangePasswordDialog
import com.callalin.platform.ui.auth.provider.guest.NXPGuest
import com.callalin.platform.ui.auth.terms.view.NUITermsAgreementDialog
import com.callalin.platform.ui.legacy.compatible.NUILegacyListener
import com.callalin.platform.ui.listener.NUIAlertDialogCallback
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.service.NUIService
import com.callalin.platform.ui.util.NUILocaleManager
import kr.co.callalin.npaccount.auth.request.NXToyLogoutRequest
import kr.co.callalin.npaccount.auth.result.model.NXPUserServiceInfo

/**
 * The platform's sign-out, account deletion and sign-in follow-ups, as the sign-in screens, the
 * account menu and the service's start call them. A callback hears null on success, else the
 * error. The Arena migration and reactivation screens are not part of this build: those calls
 * report the error that brought the user there.
 */
object NUIAuth {

    /** Signs the user out on this device only: the saved session is cleared. */
    @JvmStatic
    fun internalSignOut(callback: (NUIError?) -> Unit) {
        ToyLog.d("internalSignOut: loginType=" + NXToySessionManager.getInstance().session.type)
        NXToySessionManager.getInstance().onUpdateUser(null)
        callback(null)
    }

    /**
     * Signs the user out on the server (the token is expired) and clears the saved session. With
     * nobody signed in nothing is sent and the callback hears NotUsedGuestUserOrNotLoggedInUser.
     */
    @JvmStatic
    fun requestSignOut(activity: Activity?, callback: (NUIError?) -> Unit) {
        val session = NXToySessionManager.getInstance().validSession
        if (session == null) {
            callback(NUIError(AuthErrorCode.NotUsedGuestUserOrNotLoggedInUser.value, "Not signed in"))
            return
        }
        val credential = NXPAuthRequestCredential(session.userId, session.nptoken)
        NXToySessionManager.getInstance().onUpdateUser(null)
        NXToyRequestPostman.getInstance().postRequest(NXToyLogoutRequest(credential)) { result ->
            callback(result.toUIError())
        }
    }

    /**
     * Deletes the signed-in account through the service's authentication environment's account
     * (KRPC, Arena, MintRocket); the callback hears null once it is deleted, else the error. Another
     * environment, or no activity to show the deletion alert on, hears NexonAccountWithdrawalNotSupported.
     */
    @JvmStatic
    fun deleteAccount(activity: Activity?, callback: (NUIError?) -> Unit) {
        val session = NXToySessionManager.getInstance().session
        val account: NUIAccount? = if (activity == null) null else when (NUIService.getInstance().getAuthenticationEnvironment()) {
            NXPAuthenticationEnvironment.KRPC -> NUIKrpcAccount(activity, session)
            NXPAuthenticationEnvironment.ARENA -> NUIArenaAccount(activity, session)
            NXPAuthenticationEnvironment.MINTROCKET -> NUIMintRocketAccount(activity, session)
            else -> null
        }
        if (activity == null || account == null) {
            callback(NUIError(AuthErrorCode.NexonAccountWithdrawalNotSupported.value, "Account deletion is not supported"))
            return
        }
        account.delete(activity) { error ->
            callback(error?.let { NUIError(it.errorCode, it.errorText ?: "", it.errorDetail) })
        }
    }

    /** Forgets the Play Now local credential of this device. */
    @JvmStatic
    fun deleteLocalCredential(context: Context) {
        NXPLocalCredential.load(context)?.deleteLocalCredential()
    }

    /** Forgets this device's guest id, so the next guest sign-in makes a new one. */
    @JvmStatic
    fun deleteGuestUserId() {
        val context = NXPApplicationManager.getInstance().applicationContext ?: return
        context.getSharedPreferences("NPAuthPlugin_" + NXPGuest.SERVICE_NAME, Context.MODE_PRIVATE)
            .edit().remove(NXPGuest.GUEST_USER_ID).commit()
    }

    /**
     * After sign-in: when terms the user must agree to aren't agreed yet (required and not agreed),
     * the terms agreement dialog shows the sign-in's terms; once they are agreed the session holds
     * the new token and terms and the listener hears success, else the dialog's error (a cancel is
     * the user's). With nothing left to agree, it hears success.
     */
    @JvmStatic
    fun agreeTermsIfHasAdditionalTerms(activity: Activity, terms: List<NXToyTerm>, listener: NUILegacyListener) {
        val pending = terms.filter { it.optional == 0 && it.isAgree == 0 }
        if (pending.isEmpty()) {
            listener.onResult(NXToyResult(NXToyErrorCode.SUCCESS.code, "", ""))
            return
        }
        ToyLog.d("Terms to agree: " + pending.map { it.termID })
        val isGdpr = terms.any { it.getExposureType() == NXToyTerm.ExposureType.GDPR }
        NUITermsAgreementDialog.newInstance(activity, terms, true, null, isGdpr).apply {
            callback = object : NUITermsAgreementDialog.Callback {
                override fun onComplete(agreedTermsList: List<NXToyTerm>, accessToken: String) {
                    NXToySessionManager.getInstance().onUpdateUser(
                        NXPUpdatedUser.Builder().setLoginTermsList(agreedTermsList).setNpToken(accessToken).build()
                    )
                    listener.onResult(NXToyResult(NXToyErrorCode.SUCCESS.code, "", ""))
                }

                override fun onFailure(error: NUIError) {
                    listener.onResult(NXToyResult(error.code, error.message, error.detail))
                }
            }
            showDialog(activity, NUITermsAgreementDialog.TAG)
        }
    }

    /**
     * A legacy account that must move to Arena: the migration screens are not part of this build,
     * so onError hears the sign-in's own error.
     */
    @JvmStatic
    fun showArenaMigrationDialog(
        activity: Activity?,
        result: NXToyResult,
        providerCode: Int,
        onSuccess: () -> Unit,
        onError: (Int, String) -> Unit,
    ) {
        ToyLog.d("Arena migration needed for provider $providerCode: ${result.errorCode}")
        onError(result.errorCode, result.errorText ?: "")
    }

    /** Reactivation of an Arena account (N mode) on Arena's reset page, not part of this build. */
    @JvmStatic
    fun showResetPasswordViewForNModeUser(activity: Activity, callback: (NUIError?) -> Unit) {
        callback(resetPageClosed(activity))
    }

    /**
     * Password change of an Arena account (S mode): the change password dialog for the Arena id
     * last signed in with (the Arena sign-in dialog's "nxarenainfo" preferences). The callback
     * hears null once the password is changed, else the dialog's cancel or close.
     */
    @JvmStatic
    fun showResetPasswordViewForSModeUser(activity: Activity, callback: (NUIError?) -> Unit) {
        val id = activity.getSharedPreferences("nxarenainfo", Context.MODE_PRIVATE).getString("nxarenaid", "") ?: ""
        val dialog = NXPArenaChangePasswordDialog.newInstance(activity, ARENA_S_MODE, id)
        dialog.setResultListener { code, text, _ ->
            callback(if (code == NXToyErrorCode.SUCCESS.code) null else NUIError(code, text ?: ""))
        }
        dialog.showDialog(activity, NXPArenaChangePasswordDialog.TAG)
    }

    /** The protect mode the change password dialog is opened in for an S-mode user. */
    private const val ARENA_S_MODE = 1

    /**
     * The alert before an account is deleted: the user's games (PC first), the account's texts and
     * its two buttons, which the callback hears.
     */
    fun showAlertForAccountDeletion(
        activity: Activity,
        mobileList: List<NXPUserServiceInfo>?,
        pcList: List<NXPUserServiceInfo>?,
        info: NUIAccountDeletionAlertInfo,
        callback: NUIAlertDialogCallback,
    ) {
        val dialog = NXPAccountDeletionAlertDialog.newInstance(activity)
        dialog.setTitleText(info.title)
        dialog.setHeaderText(info.description)
        dialog.setHeaderWarningText(info.warningText)
        dialog.setFooterText(info.questionText, info.highlightedText)
        dialog.setUpdateIntervalText(info.updateIntervalText)
        dialog.setCurrentPlayingGamesText(info.currentPlayingGamesText)
        dialog.setMobilePlayList(mobileList ?: emptyList())
        dialog.setPcPlayList(pcList ?: emptyList())
        dialog.setPositiveButton(info.confirmButtonText) { callback.onClickPositiveButton() }
        dialog.setNegativeButton(info.cancelButtonText) { callback.onClickNegativeButton() }
        dialog.showDialog(activity, NXPAccountDeletionAlertDialog.TAG)
    }

    private fun resetPageClosed(activity: Activity): NUIError {
        val text = NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.npres_logincancel)
        return NUIError(AuthErrorCode.ArenaCSPageClosed.value, text)
    }

    private fun NXToyResult.toUIError(): NUIError? =
        if (errorCode == NXToyErrorCode.SUCCESS.code) null else NUIError(errorCode, errorText ?: "", errorDetail)
}
