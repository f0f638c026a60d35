/*
 * Callback that receives one CashBoxOpenEntity.
 */
package com.zenrovel.cashblock.unit.cashbox.listener

import com.zenrovel.cashblock.unit.cashbox.model.CashBoxOpenEntity

interface ICashBoxOpen {
    fun onOpen(entity: CashBoxOpenEntity)
}
