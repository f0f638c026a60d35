package com.callalin.platform.ui.push.interfaces

import android.content.Context
import android.os.Bundle
import com.callalin.platform.ui.push.NUINotificationBuilder
import com.callalin.platform.ui.push.NUINotificationManager
import com.callalin.platform.ui.push.NUINotificationSharedPreferenceUtils
import com.callalin.platform.ui.push.model.NUINotificationMessage
import com.callalin.platform.ui.push.model.NUINotificationStyleInfo
import org.json.JSONException

/**
 * What becomes of a received push: the native app posts a notification, a game engine may hand it
 * to the game instead.
 */
interface FcmInterface {
    @Throws(JSONException::class)
    fun onLocalPush(context: Context, bundle: Bundle, message: NUINotificationMessage)

    fun notifyNotification(context: Context, message: NUINotificationMessage, extra: Bundle)

    /**
     * Builds the notification (images are downloaded here, so not on the main thread) and posts
     * it with an id of its own above the group summaries' ids. Its group is the message's group,
     * else the app's package; a Banner gets its own group so it is never bundled.
     */
    suspend fun notifyNotificationInBackground(context: Context, message: NUINotificationMessage, isRemotePush: Boolean) {
        val notificationId = NUINotificationManager.NOTIFICATION_DEFAULT_ID +
            NUINotificationSharedPreferenceUtils.getCurrentRequestCode(context)
        val builder = NUINotificationBuilder(context)
        var group = message.group ?: context.packageName
        if (message.styleInfo?.styleType == NUINotificationStyleInfo.StyleType.Banner) {
            group += NUINotificationManager.NOTIFICATION_BANNER_KEYWORD + notificationId
        }
        builder setGroup group
        val notification = builder.build(context, message, isRemotePush, notificationId)
        NUINotificationManager.notify(context, notification, notificationId)
    }
}
