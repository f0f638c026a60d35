/*
 * Builds the body of an internal stage log as an NXPLog subclass. createLogBody writes the stage
 * code, the comment and the stage code of the previously built log into logBody, then adds
 * optional pairs only when their string field is non-null.
 */
package com.callalin.platform.stat.analytics.log

import com.callalin.datasdk.log.NXPLog
import com.callalin.platform.stat.analytics.util.NPALogger

class NXPInternalStageLog @JvmOverloads constructor(
    isExternalLog: Boolean = true,
    logType: String = NXPNXLogType.InternalStage.logType,
    summaryType: Int = 2
) : NXPLog(isExternalLog, logType, summaryType) {
    var stageCode = 0
    var comment = ""
    var errorCode = 0
    var requestCount = 0
    var requestTime: String? = null
    var elapsedTime: String? = null
    var error: String? = null

    companion object {
        private const val KEY_INTERNAL_STAGE_CODE = "stage"
        private const val KEY_INTERNAL_STAGE_PREV_CODE = "prevStage"
        private const val KEY_INTERNAL_STAGE_COMMENT = "comment"
        private const val KEY_INTERNAL_STAGE_REQUEST_COUNT = "requestCount"
        private const val KEY_INTERNAL_STAGE_REQUEST_TIME = "requestTime"
        private const val KEY_INTERNAL_STAGE_ELAPSED_TIME = "elapsedTime"
        private const val KEY_INTERNAL_STAGE_ERROR_CDOE = "errorCode"
        private const val KEY_INTERNAL_STAGE_ERROR = "error"

        /**
         * Shared by all instances. It holds -3 until the first body is built, after which it holds
         * the last built stageCode.
         */
        private var internalPrevStage = -3
    }

    override fun createLogBody(): Boolean {
        NPALogger.i("setLogBody in $logType")

        val internalStageInfo: MutableMap<String, Any> = mutableMapOf(
            KEY_INTERNAL_STAGE_CODE to stageCode,
            KEY_INTERNAL_STAGE_PREV_CODE to internalPrevStage,
            KEY_INTERNAL_STAGE_COMMENT to comment,
        )

        // requestCount is written only together with a non-null requestTime. For example,
        // requestCount 3 with a null requestTime leaves both keys out.
        requestTime?.let { result ->
            internalStageInfo[KEY_INTERNAL_STAGE_REQUEST_COUNT] = requestCount
            internalStageInfo[KEY_INTERNAL_STAGE_REQUEST_TIME] = result
        }

        elapsedTime?.let {
            internalStageInfo[KEY_INTERNAL_STAGE_ELAPSED_TIME] = it
        }

        // errorCode is likewise written only when error is non-null, so an errorCode with no error
        // message is dropped.
        error?.let {
            internalStageInfo[KEY_INTERNAL_STAGE_ERROR_CDOE] = errorCode
            internalStageInfo[KEY_INTERNAL_STAGE_ERROR] = it
        }

        // This is updated after the map is built, so the current body still holds the earlier
        // stage as prevStage.
        internalPrevStage = stageCode

        logBody.putAll(internalStageInfo)

        return true
    }
}
