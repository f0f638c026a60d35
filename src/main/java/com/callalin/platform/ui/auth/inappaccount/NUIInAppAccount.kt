package com.callalin.platform.ui.auth.inappaccount

import android.app.Activity
import android.content.Context
import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.auth.inappaccount.NXPInAppAccount
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.constants.NXToyRequestTag
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXPSignInResultType
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import com.callalin.platform.ui.auth.inappaccount.di.InAppAccountDependencies
import com.callalin.platform.ui.auth.inappaccount.presentation.dialog.NUIInAppAccountDialog
import com.callalin.platform.ui.auth.inappaccount.domain.model.InAppAccountError
import com.callalin.platform.ui.model.NUIError
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.account.NUIInAppAccountInfo
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

/**
 * The in-app account cache over the saved sessions: the signed-in session is kept in
 * NUIInAppAccountInfo's list (most recent first, at most [MAX_CACHEABLE_COUNT]), a cached account
 * becomes the signed-in session again on a change, and observers hear each change of the list.
 */
class NUIInAppAccount {

    companion object {
        const val MAX_CACHEABLE_COUNT = 8

        private const val KEY_MIGRATED = "inAppAccountMigrated"
        private const val KEY_AUTO_CACHE = "inAppLoginAutoCacheEnabled"

        /** The cache NXPInAppAccount opens for the application. */
        private fun cache(): NUIInAppAccountInfo = NXPInAppAccount.cache()
    }

    private val observers = CopyOnWriteArrayList<() -> Unit>()

    fun addInAppAccountObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    private fun notifyChanged() {
        observers.forEach { it.invoke() }
    }

    private fun validSession(): NXToySession? = NXToySessionManager.getInstance().validSession

    /** True when a user is signed in and the cache has room for it (or holds it already). */
    fun checkCacheable(): Boolean {
        val session = validSession() ?: return false
        return cache().isCachedAccount(session.userId) || cache().getCachedCount() < MAX_CACHEABLE_COUNT
    }

    /** Names the signed-in user's cached account; false when nobody is signed in or it isn't cached. */
    fun setInAppAccountDisplayName(displayName: String): Boolean {
        val session = validSession() ?: return false
        val cached = cache().getCachedAccount(session.userId) ?: return false
        cache().removeCachedAccount(cached.userId)
        cached.displayName = displayName
        cache().saveInAppAccountCache(cached)
        session.displayName = displayName
        NXToySessionManager.getInstance().onUpdateUser(session)
        notifyChanged()
        return true
    }

    fun getCachedAccountList(): List<NXToySession> = cache().getCachedAccountList()

    fun getCachedAccount(guid: String): NXToySession? = cache().getCachedAccount(guid)

    /** Once per install: a signed-in user who isn't a guest is put into the cache. */
    fun migrateCurrentUserToInAppAccountCache() {
        val pref = NXToyCommonPreferenceController.getInstance().preference ?: return
        if (pref.getBoolean(KEY_MIGRATED, false)) return
        val session = validSession() ?: return
        if (session.type == NXToyLoginType.LoginTypeGuest.value) return
        ToyLog.dd("migrateCurrentUser:started | userId=${session.userId}")
        NXPInAppAccount.saveInAppAccountCache(session)
        pref.edit().putBoolean(KEY_MIGRATED, true).apply()
        notifyChanged()
    }

    fun removeAllCachedAccounts() {
        cache().removeAllCachedAccount()
        notifyChanged()
    }

    /** Removes the account; false when it wasn't cached. */
    fun removeCachedAccount(account: NXToySession): Boolean {
        if (!cache().isCachedAccount(account.userId)) return false
        cache().removeCachedAccount(account.userId)
        notifyChanged()
        return true
    }

    fun saveValidSessionForInAppAccountCache() {
        val session = validSession() ?: return
        ToyLog.dd("cache:savedCurrentSession | userId=${session.userId}")
        // An entry of the same user is replaced, so the list holds the latest token of each user.
        cache().getCachedAccount(session.userId)?.let { cache().removeCachedAccount(it.userId) }
        cache().saveInAppAccountCache(session)
        notifyChanged()
    }

    fun saveValidSessionForInAppAccountCacheIfAutoCacheEnabled() {
        val pref = NXToyCommonPreferenceController.getInstance().preference
        if (pref == null || pref.getBoolean(KEY_AUTO_CACHE, true)) {
            saveValidSessionForInAppAccountCache()
        }
    }

    /** Signs the current user out of this device's session when the account is cached. */
    fun clearCurrentUser() {
        val session = validSession() ?: return
        if (!cache().isCachedAccount(session.userId)) {
            ToyLog.dd("clearCurrentUser:skipped | reason=notCached, userId=${session.userId}")
            return
        }
        ToyLog.dd("clearCurrentUser:requested | userId=${session.userId}")
        NXToySessionManager.getInstance().onUpdateUser(null)
    }

    /**
     * The account list screen (NUIInAppAccountDialog): the callback hears the account changed to,
     * added or signed out there, or the cancel when the user closes it.
     */
    fun showInAppAccountDialog(activity: Activity, loginViewDelegate: NUILoginViewDelegate, callback: (NXToyResult) -> Unit) {
        ToyLog.dd("showInAppAccountDialog | cached=${cache().getCachedCount()}")
        activity.runOnUiThread {
            NUIInAppAccountDialog.newInstance(activity, loginViewDelegate) { result ->
                notifyChanged()
                callback.invoke(result)
            }.showDialog(activity, NUIInAppAccountDialog.TAG)
        }
    }

    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Signs the cached account in again on the server (the environment's OTP step first where it
     * has one, the terms it still needs agreed), makes it the signed-in session and moves it to the
     * top of the list; the callback hears the change, or the step's error.
     */
    fun changeInAppAccount(activity: Activity, account: NXToySession, loginViewDelegate: NUILoginViewDelegate, callback: (ToyLoginResult) -> Unit) {
        val previous = validSession()
        mainScope.launch {
            InAppAccountDependencies.getInstance().createChangeAccountFlowUseCase(activity, loginViewDelegate)
                .execute(account)
                .onSuccess { flowResult ->
                    notifyChanged()
                    val session = flowResult.session
                    val result = ToyLoginResult(NXToyErrorCode.SUCCESS.value, "", "", NXToyRequestTag.Login.value)
                    result.result.guid = session.userId
                    result.result.npSN = session.npsn
                    result.result.token = session.nptoken
                    result.result.loginType = session.type
                    result.result.loginResultType = NXPSignInResultType.Changed.value
                    result.result.prevGuid = previous?.userId
                    result.result.termsAgree = session.loginTermsList
                    callback.invoke(result)
                }
                .onFailure { error ->
                    val result = when (error) {
                        is NUIError -> ToyLoginResult(error.code, error.message, error.detail.orEmpty(), NXToyRequestTag.Login.value)
                        is InAppAccountError -> ToyLoginResult(error.code, error.message, "", NXToyRequestTag.Login.value)
                        else -> ToyLoginResult(AuthErrorCode.Unknown.value, error.message.orEmpty(), "", NXToyRequestTag.Login.value)
                    }
                    callback.invoke(result)
                }
        }
    }
}
