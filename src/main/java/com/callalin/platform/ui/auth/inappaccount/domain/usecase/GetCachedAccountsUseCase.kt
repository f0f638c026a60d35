/*
 * Builds the account-picker list from the account cache: one Account row per cached session,
 * flagged when its userId matches the current session's, followed by a single AddAccount row. Any
 * exception is logged and returned as an InAppAccountError.unknown failure.
 */
package com.callalin.platform.ui.auth.inappaccount.domain.usecase

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.model.InAppAccountError
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import com.callalin.platform.ui.auth.inappaccount.domain.repository.SessionRepository
import com.callalin.platform.ui.auth.inappaccount.presentation.adapter.NUIAccountListItem

class GetCachedAccountsUseCase(
    private val accountCacheRepository: AccountCacheRepository,
    private val sessionRepository: SessionRepository,
) {
    fun execute(): Result<CachedAccountsResult> =
        runCatching {
            val cachedSessions = accountCacheRepository.cachedAccounts
            // With no current session this is null, so isCurrent compares each session's userId
            // against null.
            val currentUserId = sessionRepository.getCurrentSession()?.userId

            // Example: 3 cached accounts with a maximum of 3 gives false, which disables the add
            // row.
            val canAddAccount = accountCacheRepository.cachedCount < accountCacheRepository.maxCacheableCount

            val items =
                buildList {
                    cachedSessions.forEach { session ->
                        val userId = session.userId.orEmpty()
                        val displayName = accountCacheRepository.getCachedAccountDisplayName(userId).orEmpty()
                        val displayEmail = accountCacheRepository.getCachedAccountDisplayEmail(userId).orEmpty()
                        add(
                            NUIAccountListItem.Account(
                                session = session,
                                displayName = displayName,
                                displayEmail = displayEmail,
                                isCurrent = session.userId == currentUserId,
                            ),
                        )
                    }
                    // This row is appended after the accounts even when the cache is empty or
                    // full.
                    add(NUIAccountListItem.AddAccount(canAddAccount = canAddAccount))
                }

            CachedAccountsResult(
                items = items,
                cachedCount = cachedSessions.size,
                maxCacheableCount = accountCacheRepository.maxCacheableCount,
            )
        }.onFailure { e ->
            ToyLog.dd("getCachedAccounts:failed | message=${e.message}")
        }.recoverCatching {
            // This runs after the log, so the log shows the raw message while the caller gets the
            // wrapped error with the original exception as its cause.
            throw InAppAccountError.unknown(it.message ?: "Failed to get cached accounts", cause = it)
        }
}
