/*
 * Single-method callback that receives a count together with an integer limit.
 */
package com.zenrovel.cashblock.roulette.base.data.model.listener

fun interface ITicketCount {
    fun callback(count: Int,limit:Int)
}
