package com.callalin.platform.stat

import com.callalin.datasdk.NXDAnalyticsResult

/**
 * Receives the result of an NXPNXLog call, on the main thread.
 */
fun interface NXPAnalyticsListener {
    fun dataSDKDidReceiveAnalyticsResult(result: NXDAnalyticsResult)
}
