package com.callalin.platform.ui.localpush

import com.callalin.core_ktx.core.extensions.base64DecodeStr
import java.util.Calendar

/**
 * One local push as the game passes it (JSON) and as [GNPersistent] stores it, keyed by
 * [notificationID]. [pushType]: 0 = [time] is an absolute date (month 1-based), 1 = [time] is an
 * offset from now, 2 = five seconds from now.
 */
data class NUINotificationData(
    val notificationID: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val meta: String? = null,
    var time: NXPLocalNotificationTime? = null,
    val confirmedNotification: Boolean = false,
    val pushType: Int = 0
) {
    data class NXPLocalNotificationTime(
        val year: Int = 0,
        val month: Int = 0,
        val day: Int = 0,
        val hour: Int = 0,
        val minute: Int = 0,
        val sec: Int = 0
    ) {
        /** The moment the alarm fires, read the way NUILocalPushService.dispatch reads it. */
        fun getCalendarTime(pushType: Int): Calendar {
            val calendar = Calendar.getInstance()
            when (pushType) {
                0 -> {
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month - 1
                    calendar[Calendar.DATE] = day
                    calendar[Calendar.HOUR_OF_DAY] = hour
                    calendar[Calendar.MINUTE] = minute
                    calendar[Calendar.SECOND] = sec
                }
                1 -> {
                    calendar.add(Calendar.YEAR, year)
                    calendar.add(Calendar.MONTH, month)
                    calendar.add(Calendar.DATE, day)
                    calendar.add(Calendar.HOUR_OF_DAY, hour)
                    calendar.add(Calendar.MINUTE, minute)
                    calendar.add(Calendar.SECOND, sec)
                }
                2 -> calendar.add(Calendar.SECOND, 5)
            }
            return calendar
        }
    }

    companion object {
        /** The game may send the text fields Base64-encoded; the rest is taken as is. */
        fun decode(data: NUINotificationData): NUINotificationData = data.copy(
            title = data.title?.base64DecodeStr(),
            message = data.message?.base64DecodeStr(),
            meta = data.meta?.base64DecodeStr()
        )
    }
}
