package com.zenvitec.entrypoint.presentation

import android.content.Context
import com.zenvitec.entrypoint.domain.model.EntryPointItem
import java.util.Calendar

/**
 * "Do not show today" of each entry point: hidden for the rest of the calendar day (device time
 * zone) on which the user chose it, shown again from the next day on. Days follow
 * EntryPointItem's clock, the one that decides whether an entry point is in its time window.
 */
internal class EntryPointPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("buzz_entry_point", Context.MODE_PRIVATE)

    fun doNotShowToday(entryPointId: Int) {
        preferences.edit().putLong(key(entryPointId), EntryPointItem.timeProvider()).apply()
    }

    fun shouldDoNotShowToday(entryPointId: Int): Boolean {
        val checked = preferences.getLong(key(entryPointId), -1L)
        if (checked < 0) return false
        return dayOf(checked) == dayOf(EntryPointItem.timeProvider())
    }

    fun isDoNotShow(entryPointId: Int): Boolean = shouldDoNotShowToday(entryPointId)

    fun clearDoNotShowData() {
        preferences.edit().clear().apply()
    }

    private fun key(entryPointId: Int) = "do-not-show-today-$entryPointId"

    private fun dayOf(millis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }
}
