package com.zenvitec.lib.config.domain.model

data class ConfigRequest(
    val appId: String,
    val unitId: String,
    val ifa: String?,
    val sdkVersion: String?,
    val sdkName: String?,
)
