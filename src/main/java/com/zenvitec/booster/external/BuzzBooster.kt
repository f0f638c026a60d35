package com.zenvitec.booster.external

import android.content.Context
import com.zenvitec.booster.internal.di.BuzzBoosterComponent
import com.zenvitec.booster.internal.feature.user.domain.User
import com.zenvitec.buzzlib.logger.BuzzLog

/**
 * The booster's entry: [init] once with the app key, then [setUser] on login and logout, and hand
 * the app's push token and push messages to it.
 */
object BuzzBooster {
    private const val TAG = "BuzzBooster"

    lateinit var buzzBoosterComponent: BuzzBoosterComponent
        private set

    @Volatile
    private var pushToken: String? = null

    @JvmStatic
    fun init(context: Context, appKey: String) {
        buzzBoosterComponent = BuzzBoosterComponent(context.applicationContext, appKey)
    }

    @JvmStatic
    fun isInitialized(): Boolean = ::buzzBoosterComponent.isInitialized

    /**
     * A new user gets the push token; on logout (null) the last user's token is deleted.
     */
    @JvmStatic
    fun setUser(user: User?) {
        val component = buzzBoosterComponent
        val previous = component.localUserDataSource.getUser()
        component.localUserDataSource.setUser(user)
        if (user == null) {
            previous?.let { component.fcmNotificationHandler.onLogout(it.userId).subscribe({}, { e -> BuzzLog.w(TAG, "Failed to delete the push token", e) }) }
        } else if (user != previous) {
            pushToken?.let { sendToken(it, user) }
        }
    }

    @JvmStatic
    fun setPushToken(token: String) {
        pushToken = token
        buzzBoosterComponent.localUserDataSource.getUser()?.let { sendToken(token, it) }
    }

    private fun sendToken(token: String, user: User) {
        buzzBoosterComponent.fcmNotificationHandler.onNewToken(token, user.userId)
            .subscribe({}, { e -> BuzzLog.w(TAG, "Failed to send the push token", e) })
    }

    @JvmStatic
    fun isBuzzBoosterNotification(data: Map<String, String>): Boolean =
        buzzBoosterComponent.fcmNotificationHandler.isBuzzBoosterMessage(data)

    /**
     * Shows a booster push message as a notification; false for any other message.
     */
    @JvmStatic
    fun handleNotification(data: Map<String, String>): Boolean =
        buzzBoosterComponent.fcmNotificationHandler.handleMessage(data)
}
