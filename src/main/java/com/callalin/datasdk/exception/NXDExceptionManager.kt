/*
 * Keeps SDK exceptions as records appended to one file under the app context, then later posts
 * them and deletes the posted records. Request failures enter through createErrorMessage, and
 * uncaught throwables enter through the handler that registerUncaughtExceptionHandler installs.
 * Both pass through writeException, which adds time-sync, occurrence-time, SDK up-time and
 * module-version fields before appending. postExceptionLogs reads the file through readException
 * and parses each entry in createExceptionLogs. After each successful post, it removes as many
 * head records as that log's crashdumps list holds. LOCK serializes every file read, append and
 * delete, but it does not guard currentExceptionCount.
 */
package com.callalin.datasdk.exception

import android.os.Looper
import android.util.Log

import com.callalin.datasdk.core.NPAContextManager
import com.callalin.datasdk.core.NPALogInfo
import com.callalin.datasdk.core.NPALogSendWorker
import com.callalin.datasdk.core.NPATimeManager
import com.callalin.datasdk.feature.offline.NPAOfflineInfo
import com.callalin.datasdk.log.NXDExceptionLog
import com.callalin.datasdk.network.NPANetwork
import com.callalin.datasdk.network.NPAResponse
import com.callalin.datasdk.util.NPAConvertUtil.convertMapToString
import com.callalin.datasdk.util.NPAConvertUtil.convertToTimeString
import com.callalin.datasdk.util.NPAConvertUtil.fromListJson
import com.callalin.datasdk.util.NPAEmptyUtil.isNullOrEmpty
import com.callalin.datasdk.util.NPAFileManager
import com.callalin.datasdk.util.NPAStringUtil.formatWithUSLocale
import com.callalin.datasdk.util.NXDLogger

internal object NXDExceptionManager {

    /**
     * Holding this lock keeps an append from another thread from interleaving with a read or with
     * a delete of head records.
     */
    private val LOCK = Any()

    const val EXCEPTION_FILE_NAME = "nexonanalytics_exception.txt"
    const val EXCEPTION_FILE_PACKAGE_NAME = "/analytics_subdata/exception"

    /**
     * This caps how many request-failure records createErrorMessage writes; in this object
     * currentExceptionCount is only ever incremented.
     */
    const val EXCEPTION_LIMIT_COUNT: Int = 10
    const val EXCEPTION_ARRAY_KEY = "crashdumps"
    const val EXCEPTION_OCCURREDTIME_KEY = "occurredtime"
    const val EXCEPTION_SDKPLAYTIME_KEY = "sdkplaytime"
    const val EXCEPTION_STACKTRACE_KEY = "stacktrace"
    const val EXCEPTION_MESSAGE_KEY = "exceptionmessage"
    const val EXCEPTION_TIMESYNC_KEY = "exceptiontimesync"
    private var currentExceptionCount: Int = 0
    /**
     * When this is false, registerUncaughtExceptionHandler installs nothing.
     */
    var isUncaughtExceptionOn: Boolean = false
    const val META_KEY_UNCAUGHT_EXCEPTION_ON: String =
        "com.callalin.platform.AnalyticsUncaughtExceptionOn"

    private fun getOccurredTime(): String {
        return convertToTimeString(NPATimeManager.getInstance().getFixedCurrentTime())
    }

    /**
     * Divides the up timestamp by 1000 and keeps three decimals, so 12345 becomes "12.345".
     */
    private fun getSdkUpTime(): String {
        return formatWithUSLocale(
            "%.3f",
            NPATimeManager.getInstance().getCurrentUpTimestamp() / 1000.0
        )
    }

    private fun writeException(exceptionData: Map<String, Any>) {
        synchronized(LOCK) {
            // The caller's map is copied, and the fields added next override any caller keys of
            // the same name.
            val newExceptionData = exceptionData.toMutableMap()
            newExceptionData[EXCEPTION_TIMESYNC_KEY] = NPATimeManager.getInstance().isTimeSync()
            newExceptionData[EXCEPTION_OCCURREDTIME_KEY] = getOccurredTime()
            newExceptionData[EXCEPTION_SDKPLAYTIME_KEY] = getSdkUpTime()
            newExceptionData["moduleVersion"] = "4.4.0"
            val writeData = convertMapToString(newExceptionData)
            NXDLogger.d("Exception Msg : $writeData")
            NPAFileManager.getInstance()
                .writeAppendableFile(
                    NPAContextManager.getInstance().getContext(),
                    writeData,
                    EXCEPTION_FILE_PACKAGE_NAME,
                    EXCEPTION_FILE_NAME
                )
            NXDLogger.i("Writing Exception, Completed!")
        }
    }

    /**
     * Deletes the whole file under LOCK and returns the file manager's result.
     */
    fun clearException(): Boolean {
        synchronized(LOCK) {
            val isSuccess: Boolean = NPAFileManager.getInstance()
                .deleteFile(
                    NPAContextManager.getInstance().getContext(),
                    "$EXCEPTION_FILE_PACKAGE_NAME/$EXCEPTION_FILE_NAME"
                )
            NXDLogger.d("File Delete Success : $isSuccess")
            return isSuccess
        }
    }

    /**
     * Only the message and stack trace are copied, so the original exception is not attached as a
     * cause.
     */
    fun createDatabaseException(ex: Exception): NXDDatabaseException {
        val nxlogDatabaseException = NXDDatabaseException(ex.message)
        nxlogDatabaseException.stackTrace = ex.stackTrace
        return nxlogDatabaseException
    }

    fun createErrorMessage(error: String, response: NPAResponse) {
        // In offline mode nothing is written and the count is not used up.
        if (NPAOfflineInfo.getInstance().isOfflineModeOn()) {
            NXDLogger.i("createErrorMessage(), Offline mode is turned on")
            return
        }
        // For example, error "Request failed", status 500 and body "x" give "Request failed.
        // ErrorCode: 500, ErrorBody:x"; the body part is skipped when the body is null or empty.
        if (currentExceptionCount < EXCEPTION_LIMIT_COUNT) {
            val errorStatusCode = response.getStatusCode()
            val errorBody = response.getBody()
            val errorMessageBuilder = StringBuilder()
            errorMessageBuilder.append(
                formatWithUSLocale(
                    "%s. ErrorCode: %d", error, errorStatusCode
                )
            )
            if (!isNullOrEmpty(errorBody)) {
                errorMessageBuilder.append(formatWithUSLocale(", ErrorBody:%s", errorBody))
            }
            val errorMsg = errorMessageBuilder.toString()
            currentExceptionCount++
            writeRequestFailErrorException(errorMsg)
            NXDLogger.d("createErrorMessage(), $errorMsg")
        } else {
            NXDLogger.i("createErrorMessage(), The count exceeded the limit")
        }
    }

    fun createExceptionLogs(): List<NXDExceptionLog>? {
        val exceptionDataList: List<String>? = readException()
        // readException returns null both for a missing file and for empty content.
        if (exceptionDataList == null) {
            NXDLogger.i("Exception Log is empty!")
            return null
        }
        val exceptionLogList = ArrayList<NXDExceptionLog>()
        for (exceptionStr in exceptionDataList) {
            var exceptionLog: NXDExceptionLog? = null
            try {
                // Each stored entry is parsed on its own. A malformed entry, or one whose body
                // cannot be built, ends the list: postExceptionLogs deletes each posted entry's
                // records from the file's head, so only the entries before it may be posted.
                val exceptionInfo = fromListJson(exceptionStr)
                exceptionLog = NXDExceptionLog()
                exceptionLog.setExceptionInfo(exceptionInfo)
                if (!(exceptionLog.createLogBody())) {
                    exceptionLog = null
                }
            } catch (e: Exception) {
                NXDLogger.e("createExceptionLog(), $e, exception:${exceptionStr}")
                exceptionLog = null
            }
            exceptionLog?.let { exceptionLogList.add(it) } ?: break
        }

        // Returns null rather than an empty list when no entry can be posted.
        if (exceptionLogList.isNotEmpty()) {
            return exceptionLogList
        }
        return null
    }

    /**
     * Removes exceptionCount records through the file manager, then deletes the file if it is left
     * empty, so a later read gets null. The return value is the count the file manager reports.
     */
    fun deleteExceptionMessage(exceptionCount: Int): Int {
        synchronized(LOCK) {
            val deleteCount = NPAFileManager.getInstance()
                .deleteFileContent(
                    NPAContextManager.getInstance().getContext(),
                    "$EXCEPTION_FILE_PACKAGE_NAME/$EXCEPTION_FILE_NAME",
                    exceptionCount
                )
            NXDLogger.d("File Content Delete Count : $deleteCount")
            NPAFileManager.getInstance().deleteFileForZeroLength(
                NPAContextManager.getInstance().getContext(),
                "$EXCEPTION_FILE_PACKAGE_NAME/$EXCEPTION_FILE_NAME"
            )
            return deleteCount
        }
    }

    fun postExceptionLogs() {
        val exceptionLogs: List<NXDExceptionLog>? = createExceptionLogs()

        if (exceptionLogs == null) {
            NXDLogger.i("The exception log does not exist.")
            return
        }

        for (exceptionLog in exceptionLogs) {
            // A log whose createLog fails stops the loop, and its records and those of the logs
            // after it stay in the file.
            if (!exceptionLog.createLog()) break

            val timeManager = NPATimeManager.getInstance()
            // The creation date is the log's own time plus the current time difference, and
            // countryname and timesync are taken at post time rather than at write time.
            val correctionTime = exceptionLog.createLogTime + timeManager.getTimeDiff()
            val log = exceptionLog.log
            log["countryname"] = NPALogInfo.getInstance().countryName
            log["timesync"] = timeManager.isTimeSync()
            log["createdate"] = convertToTimeString(correctionTime)
            val postLog = convertMapToString(exceptionLog.log)

            // Records are deleted only after a successful post.
            if (NPANetwork.getInstance().postNxLog(postLog, NPALogSendWorker.getDomain())) {
                val logBody = exceptionLog.logBody
                // If crashdumps is missing or is not a List, no records are deleted for this log.
                if (logBody[EXCEPTION_ARRAY_KEY] != null) {
                    val crashArray = logBody[EXCEPTION_ARRAY_KEY] as? List<*>
                    crashArray?.let {
                        deleteExceptionMessage(it.size)
                    }
                }
            }
        }
    }

    fun readException(): List<String>? {
        synchronized(LOCK) {
            // The value 524,288 (512 * 1024) is passed as the size argument of the split read.
            var exception = NPAFileManager.getInstance()
                .readFileBySplitting(
                    NPAContextManager.getInstance().getContext(),
                    (512 * 1024).toLong(),
                    "$EXCEPTION_FILE_PACKAGE_NAME/$EXCEPTION_FILE_NAME"
                )
            // An empty result is turned into null, so callers see either null or a non-empty list.
            exception?.let {
                if (it.isEmpty()) {
                    exception = null
                }
            }
            exception?.let {
                NXDLogger.d("Success Exception File Read !")
                return it
            }
        }

        return null
    }

    fun registerUncaughtExceptionHandler(thread: Thread) {
        // The main thread is refused; a handler is installed only on other threads, and only when
        // isUncaughtExceptionOn is true.
        if (thread == Looper.getMainLooper().getThread()) {
            NXDLogger.i("Fail Register Uncaught Exception Handler, thread name: ${thread.name}")
            return
        }
        if (!isUncaughtExceptionOn) {
            NXDLogger.i("Uncaught Exception Log is OFF, in registerUncaughtExceptionHandler")
            return
        }

        // The thread's earlier handler is captured before it is replaced, so it still receives the
        // throwable after the record is written.
        val handler = thread.uncaughtExceptionHandler

        thread.setUncaughtExceptionHandler { t, e ->
            isOccurrenceUncaughtException = true
            writeUncaughtException(e)
            handler?.let { it.uncaughtException(thread, e) }
        }

        NXDLogger.i("Set Register Uncaught Exception Handler, thread name: ${thread.name}")
    }

    /**
     * A request-failure record holds only the message key, with no stack trace.
     */
    fun writeRequestFailErrorException(errorMessage: String) {
        val message = mapOf(
            EXCEPTION_MESSAGE_KEY to errorMessage
        )
        writeException(message)
    }

    fun writeUncaughtException(nxlogUncaughtException: Throwable) {
        // The record stores the full stack trace text plus toString(), which gives the class name
        // and message.
        val stackTrace: String = Log.getStackTraceString(nxlogUncaughtException)
        val errorMessage: String = nxlogUncaughtException.toString()
        val message = mapOf(
            EXCEPTION_STACKTRACE_KEY to stackTrace,
            EXCEPTION_MESSAGE_KEY to errorMessage
        )
        writeException(message)
    }

    /**
     * This flag is set only by the installed handler; other code can read it but not set it.
     */
    var isOccurrenceUncaughtException: Boolean = false
        private set
}
