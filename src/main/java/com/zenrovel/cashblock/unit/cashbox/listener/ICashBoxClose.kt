/*
 * Single-method callback that receives a box id and a boolean flag.
 */
package com.zenrovel.cashblock.unit.cashbox.listener

interface ICashBoxClose {
    fun onClosed(boxId: String, exited: Boolean)
}
