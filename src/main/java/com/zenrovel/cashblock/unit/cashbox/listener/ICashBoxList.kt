/*
 * Callback that receives a list of CashBoxInfo entries.
 */
package com.zenrovel.cashblock.unit.cashbox.listener

import com.zenrovel.cashblock.unit.cashbox.model.CashBoxInfo

interface ICashBoxList {
    fun onResponse(boxList: List<CashBoxInfo>)
}
