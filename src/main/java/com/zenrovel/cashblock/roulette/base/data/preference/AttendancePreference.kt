/*
 * Keeps two day stamps in yyyyMMdd form and a completion flag in a private SharedPreferences file,
 * so the values survive process restarts. Instances come only from the companion holder, which is
 * given the private constructor. Callers write through update and read through the two get
 * methods, which compare the stored stamps with today's formatted date. clear removes all three
 * keys, so the getters fall back to their defaults.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import org.joda.time.DateTime

class AttendancePreference private constructor(context: Context) {

    private val sourceName = "AttendancePreference"

    private val preferenceName: String = "block:roulette:local-setting:attendance"
    /**
     * Lazy, so the file is opened on the first read or write rather than at construction.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE) }

    companion object : SingletonContextHolder<AttendancePreference>(::AttendancePreference)

    //region preference
    private val _checkDate: String = "check-date"

    /**
     * Stores only the day, not the time of day; the elvis fallback keeps reads non-null.
     */
    private var checkDate: String
        get() = preferences.getString(this._checkDate, "") ?: ""
        set(value) {
            preferences.edit {
                putString(this@AttendancePreference._checkDate, value)
            }
        }

    private val _showDate: String = "show-date"

    private var showDate: String
        get() = preferences.getString(this._showDate, "") ?: ""
        set(value) {
            preferences.edit {
                putString(this@AttendancePreference._showDate, value)
            }
        }

    private val _isComplete: String = "is-complete"

    private var isCompleted: Boolean
        get() = preferences.getBoolean(this._isComplete, false)
        set(value) {
            preferences.edit {
                putBoolean(this@AttendancePreference._isComplete, value)
            }
        }

    /**
     * All three removals go into one edit block and are applied together.
     */
    fun clear() {
        preferences.edit {
            remove(_checkDate)
            remove(_showDate)
            remove(_isComplete)
        }
    }
    //endregion

    fun update(
        checkDateTime: DateTime? = null,
        showDateTime: DateTime? = null,
        isCompleted: Boolean? = null
    ) {
        if (checkDateTime != null) {
            // Comparing first avoids a write when the stamp already matches. Two times on the same
            // day format to the same string, so the second call writes nothing.
            if (checkDate != checkDateTime.toString("yyyyMMdd")) {
                checkDate = checkDateTime.toString("yyyyMMdd")
            }
        }
        if (showDateTime != null) {
            if (showDate != showDateTime.toString("yyyyMMdd")) {
                showDate = showDateTime.toString("yyyyMMdd")
            }
        }
        // A null argument leaves the flag unchanged; passing false resets it.
        if (isCompleted != null) {
            this.isCompleted = isCompleted
        }
    }


    /**
     * Returns true only if the check stamp is not today and the completion flag is false. A stamp
     * equal to today, or a set flag, gives false. A new day does not clear the flag, so once it is
     * set this stays false until update or clear resets it.
     */
    fun getNeedRequestMission(): Boolean {
        // DateTime() is the current instant in the default time zone; stamps are compared as plain
        // strings.
        val today = DateTime().toString("yyyyMMdd")
        if (checkDate != today) {
            if (!isCompleted) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * True until update receives a showDateTime on the current day; it becomes true again once the
     * date changes.
     */
    fun getNeedShowDialog(): Boolean {
        val today = DateTime().toString("yyyyMMdd")
        return showDate != today
    }


}
