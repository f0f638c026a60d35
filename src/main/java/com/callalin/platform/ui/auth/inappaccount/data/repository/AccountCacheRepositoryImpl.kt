/*
 * Exposes the in-app account cache by forwarding every query and mutation to NXPInAppAccount, and
 * holds no state of its own. Each property is a getter, so every read queries the cache again.
 * Only the removal methods add logic: removing by guid looks the session up first, removing a
 * session records whether it was cached before it removes it, and removing everything takes a list
 * of the cached sessions before it clears them. Each of those paths may end in a server logout
 * request that is sent without any callback.
 */
package com.callalin.platform.ui.auth.inappaccount.data.repository

import com.callalin.core.auth.inappaccount.NXPInAppAccount
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.session.NXToySession
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.inappaccount.domain.repository.AccountCacheRepository
import kr.co.callalin.npaccount.auth.request.NXToyLogoutSVCRequest

/**
 * [AccountCacheRepository]의 SDK 구현체.
 *
 * 캐시 조회/관리는 [NXPInAppAccount]에 위임한다.
 */
class AccountCacheRepositoryImpl : AccountCacheRepository {

    // region 조회 (Query)

    override val cachedAccounts: List<NXToySession> get() = NXPInAppAccount.getCachedAccountList()

    override val cachedCount: Int get() = NXPInAppAccount.getCachedCount()

    override val maxCacheableCount: Int get() = NXPInAppAccount.maxCacheableCount()

    override val isAlreadyMigrated: Boolean get() = NXPInAppAccount.alreadyMigrated()

    override val isInAppLoginAutoCacheEnabled: Boolean get() = NXPInAppAccount.isInAppLoginAutoCacheEnabled()

    override val tokenRefreshedAccount: NXToySession? get() = NXPInAppAccount.getTokenRefreshedAccount()

    override fun isCachedAccount(guid: String): Boolean = NXPInAppAccount.isCachedAccount(guid)

    override fun getCachedAccount(guid: String): NXToySession? = NXPInAppAccount.getCachedAccount(guid)

    override fun getCachedAccountDisplayEmail(guid: String): String? =
        NXPInAppAccount.getCachedAccountDisplayEmail(guid)

    override fun getCachedAccountDisplayName(guid: String): String? =
        NXPInAppAccount.getCachedAccountDisplayName(guid)

    override fun setCachedAccountDisplayName(guid: String, displayName: String): Boolean =
        NXPInAppAccount.setCachedAccountDisplayName(guid, displayName)

    // endregion

    // region 관리 (Mutation)

    override fun saveAccount(session: NXToySession) {
        NXPInAppAccount.saveInAppAccountCache(session)
    }

    override fun migrateCurrentUser(session: NXToySession) {
        NXPInAppAccount.migrateInAppAccountCache(session)
    }

    override fun removeAccount(guid: String): Boolean {
        // When no cached entry matches the guid, this returns false without touching the cache.
        // Otherwise it removes the session object that the lookup returned.
        val account = NXPInAppAccount.getCachedAccount(guid) ?: return false
        NXPInAppAccount.removeCachedAccount(account)
        return true
    }

    override fun removeAccount(session: NXToySession, expireServerToken: Boolean): Boolean {
        // Membership is read before removal, so both the return value and the logout decision
        // reflect the cache as it was before this call.
        val wasCached = NXPInAppAccount.isCachedAccount(session.userId)
        NXPInAppAccount.removeCachedAccount(session)
        // Only a session that was cached gets a server logout. An uncached session is still passed
        // to removeCachedAccount, but no request is sent for it.
        if (wasCached && expireServerToken) {
            ToyLog.dd("logoutSvc:requested | userId=${session.userId}")
            requestLogoutSVC(session)
        }
        return wasCached
    }

    override fun removeAllAccounts() {
        // The list is taken before clearing so the sessions to log out are still at hand
        // afterwards. Every listed session gets a logout attempt, with no flag to turn it off.
        val allCached = NXPInAppAccount.getCachedAccountList()
        ToyLog.dd("removeAllAccounts:started | count=${allCached.size}")
        NXPInAppAccount.removeAllCachedAccount()
        allCached.forEach { requestLogoutSVC(it) }
    }

    // endregion

    // region Private

    /**
     * Best-effort 서버 세션 만료 요청.
     *
     * 빈 토큰이면 건너뜀. 성공/실패 콜백 없이 단순 전송.
     */
    private fun requestLogoutSVC(session: NXToySession) {
        // A session with a null or empty nptoken is skipped. For example, clearing three cached
        // sessions where one has no token sends two requests.
        if (session.nptoken.isNullOrEmpty()) return
        val credential =
            NXPAuthRequestCredential(
                session.userId,
                session.nptoken,
            )
        // The outcome of the post is not checked, so removal counts as done whether or not the
        // server logout succeeds.
        NXToyRequestPostman.getInstance().postRequest(
            NXToyLogoutSVCRequest(
                credential,
                null,
            ),
            null,
        )
    }

    // endregion
}
