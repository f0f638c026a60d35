/*
 * Single-method callback that delivers a Boolean status, an integer code and a message string.
 */
package com.zenrovel.cashblock.roulette.base.data.model.listener

fun interface INotificationStatus {
    fun onStatus(status: Boolean, code: Int, message: String)
}
