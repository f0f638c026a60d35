package com.callalin.datasdk.internal

/**
 * Whether the SDK sends its internal stage logs (reported in the initialize log).
 */
object NXDInternalStageManager {
    @Volatile
    var isInternalStageOn: Boolean = false
}
