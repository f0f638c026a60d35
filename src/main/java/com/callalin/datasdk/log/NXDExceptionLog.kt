package com.callalin.datasdk.log

import com.callalin.datasdk.exception.NXDExceptionManager

/**
 * The log that carries stored exception records to the server, under "crashdumps".
 */
class NXDExceptionLog : NXPLog(false, NXPNXLogType.Exception.logType) {
    private var exceptionInfo: List<Map<String, Any?>>? = null

    fun setExceptionInfo(exceptionInfo: List<Map<String, Any?>>?) {
        this.exceptionInfo = exceptionInfo
    }

    /**
     * False when there is no record to carry.
     */
    override fun createLogBody(): Boolean {
        val records = exceptionInfo
        if (records.isNullOrEmpty()) {
            return false
        }
        logBody[NXDExceptionManager.EXCEPTION_ARRAY_KEY] = records
        return true
    }
}
