/*
 * Public launch entry for the offerwall. Both overloads forward to OfwEntry.launch, and the first
 * passes no listener; @JvmStatic lets Java call them on the object directly.
 */
package com.zenrovel.cashblock.offerwall

import android.app.Activity

import com.zenrovel.cashblock.basement.app.ILaunchCallback

object OfferwallSDK {
    @JvmStatic
    fun launch(activity: Activity) {
        OfwEntry.launch(activity, null)
    }

    @JvmStatic
    fun launch(activity: Activity, listener: ILaunchCallback) {
        OfwEntry.launch(activity, listener)
    }
}
