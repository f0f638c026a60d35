package com.callalin.platform.ui.push

import android.content.Context
import android.os.Bundle
import com.callalin.platform.ui.push.interfaces.FcmInterface
import com.callalin.platform.ui.push.model.NUINotificationMessage

/** A native app: every push, remote or local, becomes a notification. */
internal class NUIFcmNativeImpl(private val messagingService: NUIBaseFcmMessagingServiceImpl) : FcmInterface {
    override fun onLocalPush(context: Context, bundle: Bundle, message: NUINotificationMessage) {
        messagingService.notifyNotification(context, message, bundle, false)
    }

    override fun notifyNotification(context: Context, message: NUINotificationMessage, extra: Bundle) {
        messagingService.notifyNotification(context, message, extra, true)
    }
}
