/*
 * Single-method callback that takes an Activity and returns a Boolean result.
 */
package com.zenrovel.cashblock.roulette.base.data.model.listener

import android.app.Activity

fun interface INotificationAction {
    fun onAction(activity: Activity): Boolean
}
