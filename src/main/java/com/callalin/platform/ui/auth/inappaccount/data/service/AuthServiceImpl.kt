package com.callalin.platform.ui.auth.inappaccount.data.service

import android.app.Activity
import com.callalin.core.session.NXToySession
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.extensions.safeResume
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.domain.model.UserAgreedTerms
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository
import com.callalin.platform.ui.auth.inappaccount.domain.service.AuthService
import com.callalin.platform.ui.auth.terms.view.NUITermsAgreementDialog
import com.callalin.platform.ui.model.NUIError
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [AuthService] over the SDK: sign-in through the login view delegate (answered by
 * [SignInResultHandler]), the terms agreement dialog.
 */
class AuthServiceImpl(
    val sessionRepository: SessionRepository,
    val accountCacheRepository: AccountCacheRepository,
) : AuthService {

    suspend fun signInWithAuthInfo(
        activity: Activity,
        loginViewDelegate: NUILoginViewDelegate,
        authInfo: NXPProviderAuthenticationInfo,
    ): Result<NXToySession> = suspendCancellableCoroutine { continuation ->
        loginViewDelegate.signInWithAuthInfo(activity, authInfo, SignInResultHandler(continuation, this))
    }

    override suspend fun showUserAgreementDialog(
        activity: Activity,
        termsList: List<NXToyTerm>,
        ignoreMandatory: Boolean,
        tokenYN: String?,
    ): Result<UserAgreedTerms> = suspendCancellableCoroutine { continuation ->
        val isGdpr = termsList.any { it.getExposureType() == NXToyTerm.ExposureType.GDPR }
        NUITermsAgreementDialog.newInstance(activity, termsList, !ignoreMandatory, tokenYN, isGdpr).apply {
            callback = object : NUITermsAgreementDialog.Callback {
                override fun onComplete(agreedTermsList: List<NXToyTerm>, accessToken: String) {
                    continuation.safeResume(Result.success(UserAgreedTerms(agreedTermsList, accessToken)))
                }

                override fun onFailure(error: NUIError) {
                    continuation.safeResume(Result.failure(error))
                }
            }
            showDialog(activity, NUITermsAgreementDialog.TAG)
        }
    }

    /** The terms dialog sends the agreement itself: nothing is left to send here. */
    override suspend fun updateV2Policy(
        activity: Activity,
        loginTermsList: List<NXToyTerm>,
        newTermsList: List<NXToyTerm>,
    ): Result<Unit> = Result.success(Unit)
}
