/*
 * Callback that receives a box id and a box name.
 */
package com.zenrovel.cashblock.unit.cashbox.listener

interface ICashBoxReward {
    fun onReward(boxId: String, boxName: String)
}
