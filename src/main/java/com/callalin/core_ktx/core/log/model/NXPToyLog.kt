package com.callalin.core_ktx.core.log.model

import com.callalin.core_ktx.core.log.constant.NXPLogLevel

/**
 * A formatted log line on its way to logcat.
 */
data class NXPToyLog(
    val logLevel: NXPLogLevel,
    val log: String,
)
