package com.callalin.core.auth.inappaccount

import android.content.Context
import com.callalin.core.android.NXPApplicationManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.auth.inappaccount.NUIInAppAccount
import kr.co.callalin.npaccount.auth.account.NUIInAppAccountInfo

/**
 * The in-app account cache as the core's callers see it. It is the same cache that NUIInAppAccount
 * keeps: the list lives in NUIInAppAccountInfo (most recent first), the limit is
 * NUIInAppAccount.MAX_CACHEABLE_COUNT, and the migration and auto-cache flags are the same keys
 * of the common preference.
 */
object NXPInAppAccount {
    private const val KEY_MIGRATED = "inAppAccountMigrated"
    private const val KEY_AUTO_CACHE = "inAppLoginAutoCacheEnabled"

    @Volatile
    private var cacheContext: Context? = null

    /**
     * Opens NUIInAppAccountInfo's preferences for the application, again when the application
     * changes.
     */
    internal fun cache(): NUIInAppAccountInfo {
        val context: Context = NXPApplicationManager.getInstance().applicationContext
            ?: throw IllegalStateException("The application is not known yet")
        if (cacheContext !== context) {
            synchronized(this) {
                if (cacheContext !== context) {
                    NUIInAppAccountInfo.initialize(context)
                    cacheContext = context
                }
            }
        }
        return NUIInAppAccountInfo
    }

    @JvmStatic
    fun getCachedAccountList(): List<NXToySession> = cache().getCachedAccountList()

    @JvmStatic
    fun getCachedCount(): Int = cache().getCachedCount()

    @JvmStatic
    fun maxCacheableCount(): Int = NUIInAppAccount.MAX_CACHEABLE_COUNT

    @JvmStatic
    fun isCachedAccount(guid: String?): Boolean = cache().isCachedAccount(guid)

    @JvmStatic
    fun getCachedAccount(guid: String): NXToySession? = cache().getCachedAccount(guid)

    @JvmStatic
    fun getCachedAccountDisplayEmail(guid: String): String? = getCachedAccount(guid)?.emailId

    @JvmStatic
    fun getCachedAccountDisplayName(guid: String): String? = getCachedAccount(guid)?.displayName

    /**
     * Renames the cached account, keeping its place in the list; false when it isn't cached.
     */
    @JvmStatic
    fun setCachedAccountDisplayName(guid: String, displayName: String): Boolean {
        val list = getCachedAccountList()
        val index = list.indexOfFirst { it.userId == guid }
        if (index < 0) return false
        list[index].displayName = displayName
        cache().removeAllCachedAccount()
        // saveInAppAccountCache puts each at the top, so the list is saved back from its end.
        list.asReversed().forEach { cache().saveInAppAccountCache(it) }
        return true
    }

    /**
     * Puts the session at the top of the list; an older entry of the same user is replaced, so the
     * list holds the latest token of each user.
     */
    @JvmStatic
    fun saveInAppAccountCache(session: NXToySession?) {
        session ?: return
        cache().removeCachedAccount(session.userId ?: "")
        cache().saveInAppAccountCache(session)
    }

    @JvmStatic
    fun alreadyMigrated(): Boolean =
        NXToyCommonPreferenceController.getInstance().preference?.getBoolean(KEY_MIGRATED, false) ?: false

    /**
     * Caches the session and marks the migration done, so it runs once per install.
     */
    @JvmStatic
    fun migrateInAppAccountCache(session: NXToySession) {
        saveInAppAccountCache(session)
        NXToyCommonPreferenceController.getInstance().preference?.edit()?.putBoolean(KEY_MIGRATED, true)?.apply()
    }

    /** On unless the auto-cache flag was turned off. */
    @JvmStatic
    fun isInAppLoginAutoCacheEnabled(): Boolean =
        NXToyCommonPreferenceController.getInstance().preference?.getBoolean(KEY_AUTO_CACHE, true) ?: true

    /**
     * The signed-in session when it is cached under an older token (its token was refreshed since
     * it was cached); null otherwise.
     */
    @JvmStatic
    fun getTokenRefreshedAccount(): NXToySession? {
        val session = NXToySessionManager.getInstance().validSession ?: return null
        val cached = cache().getCachedAccount(session.userId ?: return null) ?: return null
        return if (cached.nptoken != session.nptoken) session else null
    }

    @JvmStatic
    fun removeCachedAccount(session: NXToySession) {
        cache().removeCachedAccount(session.userId ?: return)
    }

    @JvmStatic
    fun removeAllCachedAccount() {
        cache().removeAllCachedAccount()
    }
}
