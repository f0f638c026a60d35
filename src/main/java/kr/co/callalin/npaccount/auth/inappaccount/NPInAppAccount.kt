package kr.co.callalin.npaccount.auth.inappaccount

import com.callalin.core.auth.AuthErrorCode
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.R
import com.callalin.platform.ui.auth.inappaccount.NUIInAppAccount
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.util.NUILocaleManager
import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.callalin.npaccount.auth.NXPLoginViewDelegateImpl
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.auth.account.NPInAppAccountInfo
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult
import kr.co.callalin.toy.listener.NPListener

/**
 * In-app account features related to local saved session.
 * Provides methods  to manage the in-app account.
 *
 * Developers can implement a view acting as an in-app account by calling [showInAppAccountDialog].
 * - Developers don't need to implement which view they want to display to the in-app account;
 *   the SDK manages the view internally.
 */
@ExcludeFromDocs
class NPInAppAccount {

    companion object {

        // Singleton instance
        @Volatile
        private var instance: NPInAppAccount? = null

        /**
         * Provides a thread-safe singleton instance of [NPInAppAccount].
         *
         * - Returns a preserved instance if already exists.
         * - Otherwise, creates and returns  a new instance.
         *
         * Use this, acquiring instance of [NPInAppAccount].
         *
         * @return Singleton instance
         * */
        @JvmStatic
        fun getInstance() : NPInAppAccount {
            // Double-checked locking. The outer read skips the lock once the instance exists. The
            // inner check stops a second instance when two threads both saw null before one took
            // the lock. @Volatile makes the assigned instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: NPInAppAccount().also {
                    instance = it
                }
            }
        }

    }

    /**
     * Each instance owns one NUIInAppAccount. Because getInstance hands out a single instance, the
     * observer registered in init is also added only once.
     */
    private val nuiInAppAccount = NUIInAppAccount()

    /**
     * Coroutine scope with a main dispatcher
     *
     * - Used for launching coroutine in a main thread context.
     *     - e.g. executing UI or callback, frequently executing within a same scope.
     * - All internal coroutines in this module are executed by this scope.
     * - Context includes a [SupervisorJob] for cancellable child coroutines without affecting parent coroutines.
     * - Prevents a context element from being crashed with a exception; typically executing multiple coroutines.
     *   e.g. Parent coroutines won't fail just by child's exception.
     *
     * @see CoroutineScope
     * @see SupervisorJob
     * @see Dispatchers.Main
     * */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Creates observer list for notifying events, optimizing on parallel environment. (thread-safe)
     *
     * - Shared between threads.
     * - Whenever some items are added or removed during iteration, it could be ConcurrentModification exception.
     * - The exception may occur, since multiple coroutines (e.g. calling registering / removing listener and
     *   internal notifying event) could try processing within the same list.
     * - Using [CopyOnWriteArrayList] is able to handle the case, preventing the exception.
     *   However, when the list is updated, a new and additional memory for an allocated item is required.
     *
     * @see CopyOnWriteArrayList
     * */
    private val observerList: MutableList<NPInAppAccountObserver> = CopyOnWriteArrayList<NPInAppAccountObserver>()

    init {
        // The change callback only schedules work on the main thread. The account list is read
        // when the coroutine runs, so it reflects the cache at that moment, not at the moment of
        // the change event.
        nuiInAppAccount.addInAppAccountObserver {
            // Executes in a main thread context (Main dispatcher)
            mainScope.launch {
                // Notifies registered observers with the current in-app account list
                val accountInfoList = getInAppAccountInfoList()
                // Iterating a CopyOnWriteArrayList walks a snapshot. An observer added or removed
                // during this loop is not seen until the next change event. Observers are always
                // called on the main thread.
                observerList.forEach {
                    it.inAppAccountDidChange(accountInfoList)
                }
            }
        }

    }


    /**
     * Checks if session exists for in-app account caching.
     * @return `true` if the current session can be cached, otherwise `false`
     * */
    fun checkCacheable() : Boolean {
        return nuiInAppAccount.checkCacheable()
    }


    /**
     * Requests to set a name to display to in-app account.
     * @param displayName Name to display in-app account
     * @return Operation success or fail; if failed, returns `false`
     * */
    fun setInAppAccountDisplayName(displayName: String): Boolean {
        return nuiInAppAccount.setInAppAccountDisplayName(displayName)
    }


    private fun inAppAccountInfoListWithSession(sessions: List<NXToySession>): List<NPInAppAccountInfo> {
        
        return sessions.map {
            ToyLog.dd("[NPInAppAccount] inAppAccountInfoListWithSession: $it")
            // A null email becomes an empty string, so the masked email is built from an empty
            // string rather than null.
            val email = it.emailId.orEmpty()

            // A null nptoken is stored as an empty string. The entries keep the order of the
            // cached session list.
            NPInAppAccountInfo(
                it.userId,
                it.nptoken.orEmpty(),
                email,
                NXStringUtil.getMaskedEmail(email),
                it.type,
                findPlatformUserId(it),
            )
        }
    }

    /**
     * memberSNForAutoSignIn takes priority, but only while nexonSn is positive. For example,
     * nexonSn 100 and memberSN 555 give "555"; nexonSn 100 and memberSN 0 give "100"; nexonSn 0
     * and memberSN 555 give "".
     */
    private fun findPlatformUserId(session: NXToySession): String {
        val nexonSN = session.nexonSn
        return if (nexonSN > 0L) {
            val arenaMemberSn = session.memberSNForAutoSignIn
            if (arenaMemberSn > 0L) {
                arenaMemberSn.toString()
            } else {
                nexonSN.toString()
            }
        } else {
            ""
        }
    }


    /**
     * Lists information of in-app account cached
     * @return List of [NPInAppAccountInfo] for each in-app account
     * */
    fun getInAppAccountInfoList(): List<NPInAppAccountInfo> {
        return inAppAccountInfoListWithSession(nuiInAppAccount.getCachedAccountList())
    }

    /**
     * Migrates current user to the in-app account (cached)
     * */
    fun migrateCurrentUserToInAppAccountCache() {
        nuiInAppAccount.migrateCurrentUserToInAppAccountCache()
    }

    /**
     * Removes all in-app account cached (clear).
     * */
    fun removeAllInAppAccountInfo() {
        nuiInAppAccount.removeAllCachedAccounts()
    }

    /**
     * Removes the in-app account cached by the guid
     *
     * @param guid , in-app account to remove
     * */
    fun removeInAppAccountInfo(guid: String) : Boolean {

        // An unknown guid returns false without touching the cache. Otherwise the result of the
        // removal is passed through.
        nuiInAppAccount.getCachedAccount(guid)?.let { account ->
            return nuiInAppAccount.removeCachedAccount(account)
        } ?: run {
            ToyLog.dd("[NPInAppAccount] removeInAppAccountInfo - not found session to guid: $guid")
            return false
        }
    }

    /**
     * Add an observer listening to account change.
     * @param observer A listener for notifing `in-app account` changed.
     * */
    fun addInAppAccountChangeObserver(observer: NPInAppAccountObserver) : Boolean {
        // A duplicate registration is rejected with false, so one observer is never notified twice
        // per change.
        if (observerList.contains(observer)) {
            return false
        }
        return observerList.add(observer)
    }

    /**
     * Remove a registered observer from in-app account changes.
     * @param observer A listener for in-app account changed
     * */
    fun removeInAppAccountChangeObserver(observer: NPInAppAccountObserver) : Boolean {
        // Returns false when the observer was not registered.
        return observerList.remove(observer)
    }

    /**
     * Shows an alert asking a guest user to link the account.
     * @param activity Calling Activity for presenting the guest user view
     * @param onClose lambda function invoked when the close button is clicked
     * @param onLinkAccount lambda function invoked when the link account button is clicked
     * */
    private fun showGuestLinkAccountAlert(activity: Activity, onClose : () -> Unit, onLinkAccount : () -> Unit) {
        // The strings come from the localized context, while the dialog itself is attached to the
        // activity.
        val context = NUILocaleManager.localizedContext(activity)

        val dialog = NUIAlertDialog(activity)
        dialog.setMessage(
            context.getString(R.string.npres_guest_account_link_required)
        )
        dialog.setNegativeButton(context.getString(R.string.nplogin_close_btn)) {
            onClose.invoke()
        }
        dialog.setPositiveButton(
            context.getString(R.string.npres_account_menu_link_account_btn)) {
            onLinkAccount.invoke()
        }
        dialog.show()
    }

    private fun dispatchGuestUserCanceled(callback: NPListener) {
        // The cancel result carries only the error code and message, with an empty detail and 0
        // for the last field.
        callback.onResult(ToyLoginResult(
            AuthErrorCode.InAppAccountUserCanceled.value,
            "inAppAccount user canceled",
            "",
            0
        ))
    }

    /**
     * Shows the view for in-app account.
     *
     * - For a guest user, shows an alert to link the account; linking opens the account menu.
     *
     * Updates `UI` automatically by changing a local saved session.
     * @param activity Calling Activity for presenting the in-app account view
     * @param callback Listener for change in-app account; notify result to developers
     * */
    fun showInAppAccountDialog(activity: Activity, callback: NPListener) {

        // With no valid session this is false, so the regular in-app account dialog is shown
        // instead of the guest alert.
        val isGuestUser =
            NXToySessionManager.getInstance().getValidSession()?.let {
                it.type == NXToyLoginType.LoginTypeGuest.value
            } ?: false


        if (isGuestUser) {
            ToyLog.dd("[NPInAppAccount] showInAppAccountDialog - guest account not supported")
            // Closing the alert reports a user-cancel result to the callback. Linking opens the
            // account menu instead.
            showGuestLinkAccountAlert(activity, {
                dispatchGuestUserCanceled(callback)
            }, {
                // Only a successful account menu result saves the now-linked session into the
                // in-app account cache. The callback receives the menu's result in every case,
                // including failures.
                NXToyAuthManager.getInstance().showAccountMenu(activity) { toyResult ->
                    if (toyResult.errorCode == NXToyErrorCode.SUCCESS.value) {
                        nuiInAppAccount.saveValidSessionForInAppAccountCache()
                    }
                    callback.onResult(toyResult)
                }
            })
        } else {
            nuiInAppAccount.showInAppAccountDialog(activity, NXPLoginViewDelegateImpl()) {
                callback.onResult(it)
            }
        }
    }

    /**
     * Clears saved local or cached session (invalidate current user)
     * */
    fun clearCurrentUser() {
        nuiInAppAccount.clearCurrentUser()
    }

    /**
     * Saves a local session to cached in-app account.
     * */
    fun saveValidSessionForInAppAccountCache() {
        nuiInAppAccount.saveValidSessionForInAppAccountCache()
    }

    /**
     * Saves a local session to cached in-app account if auto migration mode(cache) enabled.
     * */
    fun saveValidSessionForInAppAccountCacheIfAutoCacheEnabled() {
        nuiInAppAccount.saveValidSessionForInAppAccountCacheIfAutoCacheEnabled()
    }

    /**
     * Changes in-app account (session) to another valid account in cached session.
     * Updates `UI` automatically by changing a local saved session.
     * @param activity Calling activity to report
     * @param guid GUID for an in-app account to change
     * @param listener Listener changing in-app account to another account
     * */
    fun changeInAppAccount(activity: Activity, guid: String, listener: (result: ToyLoginResult) -> Unit) {
        
        nuiInAppAccount.getCachedAccount(guid)?.let { account ->

            val currentPlayer = NXToySessionManager.getInstance().getValidSession()
            // Choosing the account that is already signed in reports ALREADY_LOGIN and never
            // starts a switch. With no valid session, the switch always proceeds.
            if (currentPlayer != null && currentPlayer.userId == account.userId) {
                listener.invoke(
                    ToyLoginResult(
                        NXToyErrorCode.ALREADY_LOGIN.value,
                        NUILocaleManager.localizedContext(activity).getString(R.string.npres_already_login),
                        "",
                        0
                    )
                )
                return
            }

            nuiInAppAccount.changeInAppAccount(
                activity,
                account,
                NXPLoginViewDelegateImpl()
            ) { toyResult ->
                listener.invoke(toyResult)
            }
        } ?: run {
            // A guid with no cached account reports INVALID_NPSN with a localized message. The
            // listener is always invoked exactly once on every path.
            listener.invoke(
                ToyLoginResult(
                    NXToyErrorCode.INVALID_NPSN.value,
                    NUILocaleManager.localizedContext(activity).getString(R.string.npres_inapp_change_account_invalid_npsn),
                    "",
                    0
                )
            )
        }
    }

}
