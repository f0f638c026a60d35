package com.callalin.core_ktx.core.log.logger

import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import com.google.gson.GsonBuilder

/**
 * A destination of ToyLog lines.
 */
abstract class NXPLogger {
    abstract fun addLog(
        logLevel: NXPLogLevel,
        category: NXPLogCategory?,
        integrationTestCode: String?,
        message: String?,
        customField: Map<Any, Any?>?,
        traceInfo: NXPStackTraceInfo,
    )

    protected fun Map<Any, Any?>.toPrettyJsonString(): String =
        GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(this)
}
