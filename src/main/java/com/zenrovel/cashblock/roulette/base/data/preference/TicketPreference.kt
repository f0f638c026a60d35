/*
 * Stores the roulette ticket balance, its sync flags and the per-source limit settings in one
 * private SharedPreferences file, and every getter reads its value from that file on each access.
 * Only update can write, because every setter is private; it ignores null arguments and values
 * equal to the stored one. clear removes the stored keys and then resets the two ticket LiveData
 * holders, so the stored values and the observed values are emptied in the same call.
 */
package com.zenrovel.cashblock.roulette.base.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketBalanceLiveData
import com.zenrovel.cashblock.roulette.base.data.livedata.TicketLiveData

internal class TicketPreference private constructor(
    context: Context,
) {
    /**
     * The constructor is private, so instances come through this companion, which is given a
     * reference to that constructor.
     */
    internal companion object : SingletonContextHolder<TicketPreference>(::TicketPreference)

    /**
     * This is the file name passed to getSharedPreferences, so changing it points the class at a
     * different file, where every getter falls back to its default.
     */
    internal val preferenceName = "block:roulette:local-setting:ticket"
    /**
     * getSharedPreferences is not called until a property is first read or written.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }

    // region ::ticket-info
    private val _balance = "balance"
    private val _balanceUpdated = "balance:updated"
    private val _acquireTotalCount = "acquireTotalCount"
    private val _receivableSyncTime = "receivable-sync-time"

    /**
     * When a key is absent the getter returns its default: 0 here and for balance, false for
     * balanceUpdated, and 0L for receivableSyncTime.
     */
    var acquireTotalCount: Int
        get() = preferences.getInt(_acquireTotalCount, 0)
        private set(value) {
            // The core-ktx edit extension uses apply() by default, so the in-memory value changes
            // at once and the disk write runs in the background.
            preferences.edit {
                putInt(_acquireTotalCount, value)
            }
        }

    var balance: Int
        get() = preferences.getInt(_balance, 0)
        private set(value) {
            preferences.edit {
                putInt(_balance, value)
            }
        }

    var balanceUpdated: Boolean
        get() = preferences.getBoolean(_balanceUpdated, false)
        private set(value) {
            preferences.edit {
                putBoolean(_balanceUpdated, value)
            }
        }

    var receivableSyncTime: Long
        get() = preferences.getLong(_receivableSyncTime, 0L)
        private set(value) {
            preferences.edit {
                putLong(_receivableSyncTime, value)
            }
        }
    // endregion

    // region ::ticket-setting
    var touchLimitCount: Int
        get() = preferences.getInt(_touchLimitCount, 2)
        private set(value) {
            preferences.edit {
                putInt(_touchLimitCount, value)
            }
        }
    /**
     * With nothing stored, the touch limits read as 2 and 60, the video limits as 2 and 360, and
     * the ticket-box limits as 1 and 1440, and each receivable count reads 0.
     */
    var touchLimitPeriod: Int
        get() = preferences.getInt(_touchLimitPeriod, 60)
        private set(value) {
            preferences.edit {
                putInt(_touchLimitPeriod, value)
            }
        }
    var touchReceivableCount: Int
        get() = preferences.getInt(_touchReceivableCount, 0)
        private set(value) {
            preferences.edit {
                putInt(_touchReceivableCount, value)
            }
        }
    /**
     * These keys are declared after the properties that use them. This order works because the
     * accessors read the keys only when called, which happens after construction.
     */
    private val _touchLimitCount = "touch:limit-count"
    private val _touchLimitPeriod = "touch:limit-period"
    private val _touchReceivableCount = "touch:receivable-count"

    var videoLimitCount: Int
        get() = preferences.getInt(_videoLimitCount, 2)
        private set(value) {
            preferences.edit {
                putInt(_videoLimitCount, value)
            }
        }
    var videoLimitPeriod: Int
        get() = preferences.getInt(_videoLimitPeriod, 360)
        private set(value) {
            preferences.edit {
                putInt(_videoLimitPeriod, value)
            }
        }
    var videoReceivableCount: Int
        get() = preferences.getInt(_videoReceivableCount, 0)
        private set(value) {
            preferences.edit {
                putInt(_videoReceivableCount, value)
            }
        }
    private val _videoLimitCount = "video:limit-count"
    private val _videoLimitPeriod = "video:limit-period"
    private val _videoReceivableCount = "video:receivable-count"

    var ticketBoxLimitCount: Int
        get() = preferences.getInt(_ticketBoxLimitCount, 1)
        private set(value) {
            preferences.edit {
                putInt(_ticketBoxLimitCount, value)
            }
        }
    var ticketBoxLimitPeriod: Int
        get() = preferences.getInt(_ticketBoxLimitPeriod, 1440)
        private set(value) {
            preferences.edit {
                putInt(_ticketBoxLimitPeriod, value)
            }
        }
    var ticketBoxReceivableCount: Int
        get() = preferences.getInt(_ticketBoxReceivableCount, 0)
        private set(value) {
            preferences.edit {
                putInt(_ticketBoxReceivableCount, value)
            }
        }
    private val _ticketBoxLimitCount = "ticket-box:limit-count"
    private val _ticketBoxLimitPeriod = "ticket-box:limit-period"
    private val _ticketBoxReceivableCount = "ticket-box:receivable-count"

    // endregion

    fun clear() {
        // This block removes every stored key except acquireTotalCount, which keeps its value
        // after clear.
        preferences.edit {
            // region ::ticket-info
            remove(_balance)
            remove(_balanceUpdated)
            remove(_receivableSyncTime)
            // endregion

            // region ::ticket-setting
            remove(_touchLimitCount)
            remove(_touchLimitPeriod)
            remove(_touchReceivableCount)
            remove(_videoLimitCount)
            remove(_videoLimitPeriod)
            remove(_videoReceivableCount)
            remove(_ticketBoxLimitCount)
            remove(_ticketBoxLimitPeriod)
            remove(_ticketBoxReceivableCount)
            // endregion
        }
        // Both LiveData holders are cleared only after the removals have been applied.
        TicketLiveData.clear()
        TicketBalanceLiveData.clear()
    }

    /**
     * Each non-null argument is compared with the stored value and written only when it differs,
     * and null means leave that value unchanged. Every write is a separate edit/apply, so a call
     * with several arguments is not one atomic change. For example, with 3 stored as balance,
     * update(balance = 3, touchLimitCount = 5) skips balance and writes only touchLimitCount.
     * Unlike clear, this method does not touch the LiveData holders.
     */
    fun update(
        balance: Int? = null,
        balanceUpdated: Boolean? = null,
        acquireTotalCount: Int? = null,
        receivableSyncTime: Long? = null,
        // ticket-setting
        touchLimitCount: Int? = null,
        touchLimitPeriod: Int? = null,
        touchReceivableCount: Int? = null,
        videoLimitCount: Int? = null,
        videoLimitPeriod: Int? = null,
        videoReceivableCount: Int? = null,
        ticketBoxLimitCount: Int? = null,
        ticketBoxLimitPeriod: Int? = null,
        ticketBoxReceivableCount: Int? = null,
    ) {
        // ticket-info
        balance?.let { if (this.balance != it) this.balance = it }
        balanceUpdated?.let { if (this.balanceUpdated != it) this.balanceUpdated = it }
        acquireTotalCount?.let { if (this.acquireTotalCount != it) this.acquireTotalCount = it }
        receivableSyncTime?.let { if (this.receivableSyncTime != it) this.receivableSyncTime = it }
        // ticket-setting
        touchLimitCount?.let { if (this.touchLimitCount != it) this.touchLimitCount = it }
        touchLimitPeriod?.let { if (this.touchLimitPeriod != it) this.touchLimitPeriod = it }
        touchReceivableCount?.let { if (this.touchReceivableCount != it) this.touchReceivableCount = it }
        videoLimitCount?.let { if (this.videoLimitCount != it) this.videoLimitCount = it }
        videoLimitPeriod?.let { if (this.videoLimitPeriod != it) this.videoLimitPeriod = it }
        videoReceivableCount?.let { if (this.videoReceivableCount != it) this.videoReceivableCount = it }
        ticketBoxLimitCount?.let { if (this.ticketBoxLimitCount != it) this.ticketBoxLimitCount = it }
        ticketBoxLimitPeriod?.let { if (this.ticketBoxLimitPeriod != it) this.ticketBoxLimitPeriod = it }
        ticketBoxReceivableCount?.let { if (this.ticketBoxReceivableCount != it) this.ticketBoxReceivableCount = it }
    }
}
