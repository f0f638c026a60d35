/*
 * Callback that receives a CashBoxLauncher, which may be null.
 */
package com.zenrovel.cashblock.unit.cashbox.listener

import com.zenrovel.cashblock.unit.cashbox.model.CashBoxLauncher

interface ICashBoxLaunch {
    fun onLaunch(launcher: CashBoxLauncher?)
}
