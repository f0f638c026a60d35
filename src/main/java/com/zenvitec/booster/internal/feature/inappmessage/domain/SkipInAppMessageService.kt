package com.zenvitec.booster.internal.feature.inappmessage.domain

import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * "Don't show today": a message skipped is not shown again until the day (on the device's clock)
 * changes.
 */
internal class SkipInAppMessageService(private val preferences: SharedPreferences) {
    fun skipToday(messageId: String, now: Long = System.currentTimeMillis()) {
        preferences.edit().putString(KEY_PREFIX + messageId, day(now)).apply()
    }

    fun isSkipped(messageId: String, now: Long = System.currentTimeMillis()): Boolean =
        preferences.getString(KEY_PREFIX + messageId, null) == day(now)

    private fun day(time: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(time))

    companion object {
        private const val KEY_PREFIX = "in_app_message_skipped_"
    }
}
