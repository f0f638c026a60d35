package com.zenvitec.lib.config

/**
 * Who asks for the remote config: the app and unit, the device's ad id and the SDK.
 */
data class ConfigParams(
    val appId: String,
    val unitId: String,
    val ifa: String? = null,
    val sdkName: String? = null,
    val sdkVersion: String? = null,
    val sdkVersionCode: Int = 0,
    val authToken: String? = null,
)
