package com.zenvitec.booster.internal.feature.user.domain

import android.content.SharedPreferences

/**
 * Keeps the last user set, so a launch from a notification can restore it.
 */
class LocalUserDataSource(private val preferences: SharedPreferences) {
    fun getUser(): User? = preferences.getString(KEY_USER_ID, null)?.let { User(it) }

    fun setUser(user: User?) {
        preferences.edit().apply {
            if (user == null) remove(KEY_USER_ID) else putString(KEY_USER_ID, user.userId)
        }.apply()
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
    }
}
