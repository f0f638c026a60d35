package com.callalin.platform.ui.auth.inappaccount.domain.repository

import com.callalin.core.session.NXToySession

/**
 * The accounts cached for switching in the app (in-app account list).
 */
interface AccountCacheRepository {
    val cachedAccounts: List<NXToySession>
    val cachedCount: Int
    val maxCacheableCount: Int
    val isAlreadyMigrated: Boolean
    val isInAppLoginAutoCacheEnabled: Boolean
    val tokenRefreshedAccount: NXToySession?

    fun isCachedAccount(guid: String): Boolean
    fun getCachedAccount(guid: String): NXToySession?
    fun getCachedAccountDisplayEmail(guid: String): String?
    fun getCachedAccountDisplayName(guid: String): String?
    fun setCachedAccountDisplayName(guid: String, displayName: String): Boolean

    fun saveAccount(session: NXToySession)
    fun migrateCurrentUser(session: NXToySession)
    fun removeAccount(guid: String): Boolean
    fun removeAccount(session: NXToySession, expireServerToken: Boolean): Boolean
    fun removeAllAccounts()
}
