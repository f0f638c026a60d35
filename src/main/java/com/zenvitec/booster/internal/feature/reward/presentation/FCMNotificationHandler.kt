package com.zenvitec.booster.internal.feature.reward.presentation

import com.zenvitec.booster.internal.feature.notification.domain.DeleteFCMToken
import com.zenvitec.booster.internal.feature.notification.domain.Message
import com.zenvitec.booster.internal.feature.notification.domain.MessageRenderer
import com.zenvitec.booster.internal.feature.notification.domain.SendFCMToken
import com.zenvitec.booster.internal.library.android.ActivityNavigator
import io.reactivex.Completable

/**
 * The booster's push work: tells its messages from others, shows them, and keeps the server's
 * copy of the user's push token.
 */
internal class FCMNotificationHandler(
    private val renderer: MessageRenderer,
    private val sendToken: SendFCMToken,
    private val deleteToken: DeleteFCMToken,
    private val navigator: ActivityNavigator,
) {
    fun isBuzzBoosterMessage(data: Map<String, String>): Boolean = data[KEY_SOURCE] == SOURCE

    /**
     * Shows a booster message; returns false (and shows nothing) for any other message.
     */
    fun handleMessage(data: Map<String, String>): Boolean {
        if (!isBuzzBoosterMessage(data)) return false
        val message = Message(
            id = data[KEY_ID]?.toIntOrNull() ?: data.hashCode(),
            title = data[KEY_TITLE].orEmpty(),
            description = data[KEY_DESCRIPTION].orEmpty(),
            link = data[KEY_LINK],
        )
        renderer.render(message, message.link?.let { navigator.createIntent(it) })
        return true
    }

    fun onNewToken(token: String, userId: String): Completable = sendToken(token, userId)

    fun onLogout(userId: String): Completable = deleteToken(userId)

    companion object {
        const val KEY_SOURCE = "source"
        const val SOURCE = "buzzbooster"
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_LINK = "link"
    }
}
