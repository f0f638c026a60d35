package com.callalin.core_ktx.core.log.model

/**
 * Where a log line was written.
 */
data class NXPStackTraceInfo(
    val fileName: String,
    val functionName: String,
    val lineNumber: String,
) {
    override fun toString(): String = "[$fileName.$functionName:$lineNumber]"
}
