package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository

/**
 * Clears the current session.
 *
 * The session is only cleared when its account is cached;
 * otherwise the request is skipped.
 */
class ClearCurrentUserUseCase(
    private val sessionRepository: SessionRepository,
    private val accountCacheRepository: AccountCacheRepository
) {
    fun execute() {
        // With no current session there is nothing to clear, and the call returns silently.
        val currentSession = sessionRepository.getCurrentSession() ?: return

        // A session whose account is not cached is left in place.
        if (!accountCacheRepository.isCachedAccount(currentSession.userId)) {
            ToyLog.dd("clearCurrentUser:skipped | reason=notCached, userId=${currentSession.userId}")
            return
        }

        ToyLog.dd("clearCurrentUser:requested | userId=${currentSession.userId}")
        sessionRepository.clearCurrentSession()
    }
}
