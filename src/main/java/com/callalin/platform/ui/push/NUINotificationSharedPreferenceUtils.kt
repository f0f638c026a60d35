package com.callalin.platform.ui.push

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/**
 * What the notifications keep between posts: the group summaries' ids by group name, and a
 * counter that gives each pending intent its own request code.
 */
internal object NUINotificationSharedPreferenceUtils {
    private const val PREFERENCE_NAME = "NUINotificationPreference"
    private const val KEY_GROUPS_INFO = "groupsInfo"
    private const val KEY_REQUEST_CODE = "requestCode"

    private fun preferences(context: Context) =
        context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Group id to group name; unreadable stored text gives an empty map.
     */
    fun getGroupsInfo(context: Context): HashMap<Int, String> {
        val groups = HashMap<Int, String>()
        val stored = preferences(context).getString(KEY_GROUPS_INFO, null) ?: return groups
        try {
            val json = JSONObject(stored)
            json.keys().forEach { key ->
                key.toIntOrNull()?.let { groups[it] = json.getString(key) }
            }
        } catch (e: JSONException) {
            groups.clear()
        }
        return groups
    }

    fun setGroupsInfo(context: Context, groups: Map<Int, String?>) {
        val json = JSONObject()
        groups.forEach { (id, name) -> if (name != null) json.put(id.toString(), name) }
        preferences(context).edit().putString(KEY_GROUPS_INFO, json.toString()).apply()
    }

    /**
     * A new request code on each call (1, 2, 3, ...), starting over at 1 after Int.MAX_VALUE.
     */
    @Synchronized
    fun getCurrentRequestCode(context: Context): Int {
        val preferences = preferences(context)
        val last = preferences.getInt(KEY_REQUEST_CODE, 0)
        val next = if (last == Int.MAX_VALUE) 1 else last + 1
        preferences.edit().putInt(KEY_REQUEST_CODE, next).apply()
        return next
    }
}
