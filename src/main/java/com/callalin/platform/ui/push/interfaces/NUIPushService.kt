package com.callalin.platform.ui.push.interfaces

import android.content.Context
import android.os.Bundle
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.push.model.NUIActivityDetectionLogInfo
import com.callalin.platform.ui.push.model.NUINotificationMessage

internal interface NUIPushService {
    /** A push arrived: its receive log. */
    fun handlePushReceiveEvent(context: Context, message: NUINotificationMessage, activityDetectionInfo: NUIActivityDetectionLogInfo)

    /** A notification was opened: [clickBundle] holds its "pushId" and "google.message_id". */
    fun handlePushClickEvent(context: Context, clickBundle: Bundle)

    /** Registers the device's push token for the signed-in user ([npToken]). */
    fun registerPush(context: Context, pushToken: String, npToken: String?, listener: (NUIError) -> Unit)

    /** True when this token was already registered for this user. */
    fun hasCache(context: Context, pushToken: String, npToken: String?): Boolean
}
