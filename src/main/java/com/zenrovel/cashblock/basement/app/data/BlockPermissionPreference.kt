/*
 * Persists one boolean flag in a private SharedPreferences file and exposes it through a getter
 * and an update method. The constructor is private, so instances come from the companion's
 * SingletonContextHolder factory, and the file is opened lazily on the first read or write.
 */
package com.zenrovel.cashblock.basement.app.data

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class BlockPermissionPreference private constructor(context: Context) {

    private val sourceName = "BlockPermissionPreference"
    private val preferenceName: String = "block:base:local-setting:permission"

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    private fun setShowContextUINotification(value: Boolean) {
        this.preferences.edit().apply {
            putBoolean(this@BlockPermissionPreference._showContextUINotification, value)
            apply()
        }
    }

    /**
     * A null argument leaves the stored flag unchanged, so callers pass only the values they want
     * to change.
     */
    fun update(showContextUINotification: Boolean? = null) {
        showContextUINotification?.let {
            this.setShowContextUINotification(it)
        }
    }

    private val _showContextUINotification = "android.permission.POST_NOTIFICATIONS"
    /**
     * Reads false until update has stored a value.
     */
    val showContextUINotification: Boolean
        get() = this.preferences.getBoolean(_showContextUINotification, false)

    /**--------------------
     * Initialize (Singleton)
     ---------------------*/
    companion object : SingletonContextHolder<BlockPermissionPreference>({ BlockPermissionPreference(it) })

}
