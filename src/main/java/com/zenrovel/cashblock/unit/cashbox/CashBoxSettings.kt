/*
 * Holds the shared cash box state: the log key, a Pixelog built on first use with that key, and
 * the reward callback, which can only be set through update.
 */
package com.zenrovel.cashblock.unit.cashbox

import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenrovel.cashblock.unit.cashbox.listener.ICashBoxReward

object CashBoxSettings {
    const val LogKey: String = "block:plug:cashbox"
    val pixel: Pixelog by lazy { Pixelog(logTag = LogKey) }

    var appCashBoxRewardCallback: ICashBoxReward? = null
        private set

    /**
     * 설정 업데이트
     */
    fun update(
        appCashBoxRewardCallback: ICashBoxReward? = null,
    ) {
        // Each call overwrites the callback, so calling update without an argument clears a
        // registered listener.
        this.appCashBoxRewardCallback = appCashBoxRewardCallback
    }
}
