package com.callalin.platform.ui.localpush

import android.content.Context
import android.util.SparseArray
import com.callalin.core_ktx.core.utils.NXPJsonUtil

/**
 * Stores local pushes as JSON in the "NotificationData" preferences (the file
 * NUINotificationRestore reads), one entry per notification id, and the receive class name that
 * NUINotification calls back, kept apart so the restore never reads it as a push.
 */
object GNPersistent {
    private const val NOTIFICATION_PREFERENCES = "NotificationData"
    private const val RECEIVE_CLASS_PREFERENCES = "NotificationReceiveClass"
    private const val KEY_RECEIVE_CLASS_NAME = "receiveClassName"

    fun get(context: Context, key: String): NUINotificationData? {
        val json = context.getSharedPreferences(NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE)
            .getString(key, null) ?: return null
        return try {
            NXPJsonUtil.fromObject(json, NUINotificationData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun safe(context: Context, data: NUINotificationData) {
        context.getSharedPreferences(NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("${data.notificationID}", NXPJsonUtil.toJsonString(data))
            .commit()
    }

    fun deleteAll(context: Context) {
        context.getSharedPreferences(NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit()
    }

    fun getAll(context: Context): SparseArray<NUINotificationData> {
        val result = SparseArray<NUINotificationData>()
        context.getSharedPreferences(NOTIFICATION_PREFERENCES, Context.MODE_PRIVATE).all.keys.forEach { key ->
            val id = key.toIntOrNull() ?: return@forEach
            get(context, key)?.let { result.put(id, it) }
        }
        return result
    }

    fun saveReceiveClassName(context: Context, receiveClassName: String) {
        context.getSharedPreferences(RECEIVE_CLASS_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(KEY_RECEIVE_CLASS_NAME, receiveClassName)
            .commit()
    }

    fun loadReceiveClassName(context: Context): String {
        return context.getSharedPreferences(RECEIVE_CLASS_PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_RECEIVE_CLASS_NAME, null) ?: ""
    }
}
