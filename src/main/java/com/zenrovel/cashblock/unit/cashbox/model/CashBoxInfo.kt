/*
 * Immutable value holder for a box id, a name and four integer fields.
 */
package com.zenrovel.cashblock.unit.cashbox.model

data class CashBoxInfo(
    val boxId: String,
    val boxName: String,
    val period: Int,
    val limitCount: Int,
    val remainCount: Int,
    val lotteryReward: Int
)
