package com.callalin.platform.ui.push

import android.content.Context
import android.os.Bundle
import com.callalin.core.util.NXApplicationUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.push.interfaces.FcmInterface
import com.callalin.platform.ui.push.model.NUINotificationMessage

/**
 * A game engine's app: while the game is in front, a push goes to the game (NPAccount
 * .OnMessageReceived, the push's data as JSON) instead of the notification bar.
 */
internal class NUIFcmEngineImpl(private val messagingService: NUIBaseFcmMessagingServiceImpl) : FcmInterface {
    override fun onLocalPush(context: Context, bundle: Bundle, message: NUINotificationMessage) {
        if (NXApplicationUtil.isRunningForeground(context)) {
            val data = bundle.keySet().associateWith { bundle.getString(it) ?: "" }
            NUIUnity.unitySendMessage("NPAccount", "OnMessageReceived", NXPJsonUtil.toJsonString(data))
        } else {
            messagingService.notifyNotification(context, message, bundle, false)
        }
    }

    override fun notifyNotification(context: Context, message: NUINotificationMessage, extra: Bundle) {
        if (NXApplicationUtil.isRunningForeground(context)) {
            NUIUnity.unitySendMessage("NPAccount", "OnMessageReceived", message.originalJson)
        } else {
            messagingService.notifyNotification(context, message, extra, true)
        }
    }
}
