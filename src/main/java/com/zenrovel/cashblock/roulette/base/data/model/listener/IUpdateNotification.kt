/*
 * Listener with two callbacks: one gets an enabled flag, the other takes no arguments.
 */
package com.zenrovel.cashblock.roulette.base.data.model.listener

interface IUpdateNotification {

    fun onStatusChanged(isEnabled: Boolean)

    fun onTicketChanged()

}
