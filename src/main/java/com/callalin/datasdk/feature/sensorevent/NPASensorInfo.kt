package com.callalin.datasdk.feature.sensorevent

/**
 * Whether the SDK collects device sensor data (reported in the initialize log).
 */
object NPASensorInfo {
    @Volatile
    var isSensorCollectionOn: Boolean = false

    @JvmStatic
    fun getInstance(): NPASensorInfo = this
}
