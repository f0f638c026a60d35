/*
 * Single-method callback that receives a single integer count.
 */
package com.zenrovel.cashblock.roulette.base.data.model.listener

fun interface ITicketBoxCount {
    fun callback(count: Int)
}
