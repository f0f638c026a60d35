package com.zenvitec.booster.internal.feature.notification.infrastructure

import android.content.Context
import androidx.annotation.DrawableRes

internal class NotificationSmallIconFactory(
    private val context: Context,
) {
    /**
     * The host app supplies the icon by giving the drawable exactly this name. The name is looked
     * up on every call.
     */
    @DrawableRes
    fun create(): Int {
        // finds the host app icon to display in the Notification.
        val res = context.resources
        // If the developer has provided a tray icon to use, we'll use their icon. Otherwise,
        // default to the application icon.
        val resId = res.getIdentifier(
            "com_booster_notification_small_icon",
            "drawable",
            context.packageName,
        )
        // getIdentifier returns 0 when the host package has no drawable by that name.
        return if (resId == 0) {
            context.applicationInfo.icon
        } else {
            resId
        }
    }

    companion object
}
