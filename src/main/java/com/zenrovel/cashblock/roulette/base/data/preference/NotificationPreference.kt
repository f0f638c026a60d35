/*
 * Keeps two Boolean flags, a Long, an Int and a String in a private SharedPreferences file.
 * Getters are public but setters are private, so every write goes through update. update writes
 * only the non-null arguments and leaves the others as stored. Each setter opens its own edit
 * block, so one update call can apply several separate edits. Instances come only from the
 * companion holder, which is given the private constructor. clear removes all five keys, so every
 * getter returns its default again.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class NotificationPreference private constructor(context: Context) {

    private val sourceName = "NotificationPreference"

    private val preferenceName: String = "block:roulette:local-setting:notification"
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE) }

    companion object : SingletonContextHolder<NotificationPreference>(::NotificationPreference)

    //region preference
    private val _allow: String = "allow"

    /**
     * Reads false when the key was never written or after clear.
     */
    var allow: Boolean
        get() = preferences.getBoolean(this._allow, false)
        private set(value) {
            preferences.edit {
                putBoolean(this@NotificationPreference._allow, value)
            }
        }

    private val _allowHost: String = "host-allow"

    var allowHost: Boolean
        get() = preferences.getBoolean(this._allowHost, false)
        private set(value) {
            preferences.edit {
                putBoolean(this@NotificationPreference._allowHost, value)
            }
        }

    private val _popupCheckTime: String = "popup-check-time"

    /**
     * Returns 0 when unset; the stored number is whatever callers pass to update.
     */
    var popupCheckTime: Long
        get() = preferences.getLong(this._popupCheckTime, 0)
        private set(value) {
            preferences.edit {
                putLong(this@NotificationPreference._popupCheckTime, value)
            }
        }
    /**
     * Key for the Int exposed as batteryOptimizeDialogCheckDate, read with a default of 0.
     */
    private val _batteryOptimizeDialogCheckTime: String = "battery-optimize-check-date"

    var batteryOptimizeDialogCheckDate: Int
        get() = preferences.getInt(this._batteryOptimizeDialogCheckTime, 0)
        private set(value) {
            preferences.edit {
                putInt(this@NotificationPreference._batteryOptimizeDialogCheckTime, value)
            }
        }
    private val _syncLogDate: String = "sync-log-date"

    /**
     * The elvis fallback keeps this getter non-null even if the stored value is missing.
     */
    var syncLogDate: String
        get() = preferences.getString(this._syncLogDate, "") ?: ""
        private set(value) {
            preferences.edit {
                putString(this@NotificationPreference._syncLogDate, value)
            }
        }

    /**
     * These five keys are the only ones this class writes, so after this every getter returns its
     * default.
     */
    fun clear() {
        preferences.edit {
            remove(_allow)
            remove(_allowHost)
            remove(_popupCheckTime)
            remove(_batteryOptimizeDialogCheckTime)
            remove(_syncLogDate)
        }
    }
    //endregion

    fun update(
        allow: Boolean? = null,
        allowHost: Boolean? = null,
        popupCheckTime: Long? = null,
        batteryOptimizeDialogCheckDate: Int? = null,
        syncLogDate: String? = null,
    ) {
        // Null means "keep the stored value", so a single field cannot be reset to its default
        // here; only clear can. For example, update(allow = true) writes only the allow key.
        if (allow != null) this.allow = allow
        if (allowHost != null) this.allowHost = allowHost
        if (popupCheckTime != null) this.popupCheckTime = popupCheckTime
        if (batteryOptimizeDialogCheckDate != null) this.batteryOptimizeDialogCheckDate = batteryOptimizeDialogCheckDate
        // Each assignment above runs its own edit, so fields are applied one after another, not as
        // one batch.
        if (syncLogDate != null) this.syncLogDate = syncLogDate
    }

}
