/*
 * Finishes an account switch in two ordered stages: activating, re-reading and caching the
 * session, then syncing V2 policy terms through AuthService. execute reaches the policy sync only
 * when the first stage succeeds, and returns the re-read session only when both stages succeed.
 */
package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import android.app.Activity
import com.callalin.core.session.NXToySession
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.model.InAppAccountError
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository
import com.callalin.platform.ui.auth.inappaccount.domain.service.AuthService

/**
 * Activates the given session, caches it, and syncs V2 policy.
 *
 * Consolidates: `activateSession`, `saveAccount`, `syncV2Policy`.
 */
class FinalizeAccountChangeUseCase(
    private val activity: Activity,
    private val sessionRepository: SessionRepository,
    private val accountCacheRepository: AccountCacheRepository,
    private val authService: AuthService,
) {
    /**
     * @param session Session to activate
     * @param loginTermsList Terms to activate with (null = use the session's own terms)
     * @param accessToken Optional access token to apply to session before activation
     */
    suspend fun execute(
        session: NXToySession,
        loginTermsList: List<NXToyTerm>? = null,
        newTermsList: List<NXToyTerm> = emptyList(),
        accessToken: String? = null,
    ): Result<NXToySession> =
        activateAndCacheSession(session, loginTermsList, accessToken).fold(
            onSuccess = { finalSession ->
                syncV2Policy(finalSession, loginTermsList, newTermsList).map { finalSession }
            },
            onFailure = { exception ->
                Result.failure(exception)
            },
        )

    /**
     * This stage is not suspend, so the repository calls run synchronously and the try block turns
     * any thrown Exception into an InAppAccountError.sessionActivationFailed result.
     */
    private fun activateAndCacheSession(
        session: NXToySession,
        loginTermsList: List<NXToyTerm>?,
        accessToken: String?,
    ): Result<NXToySession> {
        try {
            // A null or empty token leaves the session as passed; only a non-empty token produces
            // the copyWith result.
            val sessionWithToken = if (!accessToken.isNullOrEmpty()) session.copyWith(accessToken) else session
            // Caller-supplied terms take priority over the session's own terms here, while
            // syncV2Policy uses the opposite order.
            val termsData = loginTermsList ?: session.loginTermsList

            sessionRepository.activateSession(sessionWithToken, termsData)

            // The cached session is the one the repository reports after activation, not
            // sessionWithToken. If none is valid, the account is not saved and execute skips the
            // policy sync.
            val finalSession =
                sessionRepository.getValidSessionForInAppAccount()
                    ?: return Result.failure(
                        InAppAccountError.sessionActivationFailed("No valid session available after activation"),
                    )

            accountCacheRepository.saveAccount(finalSession)
            return Result.success(finalSession)
        } catch (exception: Exception) {
            ToyLog.dd("finalizeAccountChange:failed | stage=activateAndCacheSession, message=${exception.message}")
            return Result.failure(InAppAccountError.sessionActivationFailed(exception.message ?: ""))
        }
    }

    private suspend fun syncV2Policy(
        finalSession: NXToySession,
        loginTermsList: List<NXToyTerm>?,
        newTermsList: List<NXToyTerm>,
    ): Result<Unit> {
        // The preference order is the activated session's terms, then the caller's, then an empty
        // list. Example: the caller passes A while finalSession holds B, so activation used A but
        // the sync sends B.
        val mergedTermsList = finalSession.loginTermsList ?: loginTermsList ?: emptyList()
        // The result is returned unchanged and only logged on failure. The session is already
        // active and cached at this point, so a failed sync leaves it in place while execute still
        // reports failure.
        return authService.updateV2Policy(activity, mergedTermsList, newTermsList).also { result ->
            result.exceptionOrNull()?.let { exception ->
                ToyLog.dd("finalizeAccountChange:failed | stage=syncV2Policy, message=${exception.message}")
            }
        }
    }
}
