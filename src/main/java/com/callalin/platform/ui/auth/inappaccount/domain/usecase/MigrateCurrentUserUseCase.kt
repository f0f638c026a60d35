/*
 * Copies the current valid, non-guest session into the account cache once, guarded by the
 * repository's migration flag.
 */
package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository

/**
 * If no migration has happened yet, migrates the current valid, non-guest
 * session into the account cache.
 */
class MigrateCurrentUserUseCase(
    private val sessionRepository: SessionRepository,
    private val accountCacheRepository: AccountCacheRepository,
) {
    fun execute() {
        // The flag is checked first, so a completed migration skips even the session lookup.
        if (accountCacheRepository.isAlreadyMigrated) return
        val session = sessionRepository.getValidSessionForInAppAccount() ?: return
        // Guest logins are never migrated.
        if (session.type == NXToyLoginType.LoginTypeGuest.value) return
        ToyLog.dd("migrateCurrentUser:started | userId=${session.userId}")
        accountCacheRepository.migrateCurrentUser(session)
    }
}
