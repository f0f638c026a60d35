/*
 * Copies the currently valid session into the account cache, and does nothing when there is none.
 */
package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository

/**
 * Saves the current valid session, if any, to the account cache.
 */
class SaveValidSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val accountCacheRepository: AccountCacheRepository,
) {
    fun execute() {
        // Unlike MigrateCurrentUserUseCase, this code applies no migration-flag or guest check
        // before saving.
        val session = sessionRepository.getValidSessionForInAppAccount() ?: return
        ToyLog.dd("cache:savedCurrentSession | userId=${session.userId}")
        accountCacheRepository.saveAccount(session)
    }
}
