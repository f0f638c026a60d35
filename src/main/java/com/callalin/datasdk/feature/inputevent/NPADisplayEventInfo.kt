package com.callalin.datasdk.feature.inputevent

/**
 * Whether the SDK collects touch events (reported in the initialize log).
 */
object NPADisplayEventInfo {
    @Volatile
    var isTouchEventOn: Boolean = false

    @JvmStatic
    fun getInstance(): NPADisplayEventInfo = this
}
