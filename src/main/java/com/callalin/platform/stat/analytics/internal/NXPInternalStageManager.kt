/*
 * Records internal stage events as logs, each a numeric stage code paired with a fixed comment,
 * and does so only while isInternalStageOn is set. Each call builds the log body straight away.
 * Until NPALogInfo reports that the game screen has been entered, the built log waits in an
 * in-memory queue. After that, each call starts an IO coroutine that drains the queue in order and
 * then handles the current log. Handling a log means stamping it with createLog, inserting it
 * through the repository and waking the log sender if the insert succeeded.
 */
package com.callalin.platform.stat.analytics.internal

import com.callalin.platform.stat.analytics.core.NPALogInfo
import com.callalin.platform.stat.analytics.core.NPALogManager
import com.callalin.platform.stat.analytics.log.NXPInternalStageLog
import com.callalin.datasdk.log.NXPLog
import com.callalin.platform.stat.analytics.storage.NPALogRepositoryImpl
import com.callalin.platform.stat.analytics.util.NPALogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NXPInternalStageManager {

    @JvmField
    var isInternalStageOn = false

    /**
     * 메시지 기반 로그 Stack해두어야 하는거 + onEnterGame 이후 로그 기록 생기면 Send요청 날리려고,
     * Flush를 위한 Queue
     */
    private val internalLogQueue = ArrayDeque<NXPLog>()

    /**
     * 파일로부터 로그 메타데이터 켜져있을 경우에만 사용
     */
    const val META_KEY_INTERNAL_STAGE_ON = "com.callalin.platform.AnalyticsInternalStageOn"

    /**
     * Each code below pairs with the comment constant of the same suffix in getPredefinedComment.
     * A new code needs its own branch there, or its log carries an empty comment.
     */
    const val INTERNAL_STAGE_CODE_ENTER_GAME_SCREEN = 3000
    const val INTERNAL_STAGE_CODE_LOGIN_FIRST = 3001

    const val INTERNAL_STAGE_CODE_INITIALIZE = 1000
    const val INTERNAL_STAGE_CODE_INITIALIZE_SYSTEM_INFO = 1001
    const val INTERNAL_STAGE_CODE_OPEN_DATABASE = 1002
    const val INTERNAL_STAGE_CODE_UPGRADE_DATABASE = 1003
    const val INTERNAL_STAGE_CODE_ENQUEUE_FIRST_LOG = 1004

    const val INTERNAL_STAGE_CODE_TIME_SYNC = 2000
    const val INTERNAL_STAGE_CODE_GEOIP_SYNC = 2001
    const val INTERNAL_STAGE_CODE_SEND_FIRST_LOG = 2002

    const val INTERNAL_STAGE_COMMENT_ENTER_GAME_SCREEN = "It has been entered for the first time."
    const val INTERNAL_STAGE_COMMENT_LOGIN_FIRST = "It has been logged in for the first time."
    const val INTERNAL_STAGE_COMMENT_INITIALIZE = "Initialization has been started."
    const val INTERNAL_STAGE_COMMENT_INITIALIZE_SYSTEM_INFO = "System information has been initialized."
    const val INTERNAL_STAGE_COMMENT_OPEN_DATABASE = "Database has been opened."
    const val INTERNAL_STAGE_COMMENT_UPGRADE_DATABASE = "Database has been upgraded."
    const val INTERNAL_STAGE_COMMENT_ENQUEUE_FIRST_LOG = "NXLog enqueued for the first time."
    const val INTERNAL_STAGE_COMMENT_TIME_SYNC = "Time sync has been completed."
    const val INTERNAL_STAGE_COMMENT_GEOIP_SYNC = "Geoip sync has been completed"
    const val INTERNAL_STAGE_COMMENT_SEND_FIRST_LOG = "NXLog sent for the first time."

    @JvmOverloads
    fun enqueueInternalStage(stageCode: Int, info: Map<String, Any>? = null) {
        if (!isInternalStageOn) {
            NPALogger.e("Internal Stage Log OFF.")
            return
        }
        val comment = getPredefinedComment(stageCode)
        val stageLog = createLogBody(stageCode, comment, info)

        if (!NPALogInfo.getInstance().isEnterGameScreen) {
            // The lock is needed because IO coroutines started by later calls remove entries from
            // this same deque on other threads.
            synchronized(internalLogQueue) { internalLogQueue.add(stageLog) }

            NPALogger.d("Queueing Internal Stability Log. Stage Code : $stageCode, Comment : $comment")
            return
        }

        // Every call after entering the game screen launches its own scope that is not tied to any
        // lifecycle. Removal from the queue is synchronized, so each queued log is taken by
        // exactly one coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val repository = NPALogRepositoryImpl.getInstance()

            while (true) {
                // removeFirstOrNull yields null once the deque is empty, and the elvis break then
                // ends the drain. This way, logs queued before the game screen go in ahead of the
                // current one.
                val queuedLog = synchronized(internalLogQueue) { internalLogQueue.removeFirstOrNull() } ?: break
                // Queued logs get createLog only now, at insert time, not when they were queued.
                queuedLog.createLog()

                val isSuccess = repository.insertInternalStageLog(queuedLog)

                // The sender is only notified after a successful insert. A failed insert is just
                // logged, and the log is not put back in the queue.
                if (isSuccess) NPALogManager.getInstance().notifyLogSender()
                NPALogger.d("Enqueue Internal Stability Log. Success : ${isSuccess}, Comment : ${queuedLog.logBody["comment"]}")
            }

            stageLog.createLog()

            val isSuccess = repository.insertInternalStageLog(stageLog)

            if (isSuccess) NPALogManager.getInstance().notifyLogSender()

            NPALogger.d("Enqueue Internal Stability Log. Success : ${isSuccess}, Stage Code : $stageCode, Comment : $comment")
        }
    }

    /**
     * Copies only the five known keys from info and ignores all others. A missing key leaves the
     * field at its default, 0 or null. The casts are unchecked: passing requestCount as the string
     * "2" throws ClassCastException, whereas mapOf("requestCount" to 2, "requestTime" to "t") sets
     * both fields.
     */
    private fun createLogBody(
        stageCode: Int,
        comment: String,
        info: Map<String, Any>? = null
    ): NXPInternalStageLog {
        val stageLog = NXPInternalStageLog()

        with(stageLog) {
            this.stageCode = stageCode
            this.comment = comment

            info?.let { map ->
                map["requestCount"]?.let {
                    requestCount = it as Int
                }

                map["requestTime"]?.let {
                    requestTime = it as String
                }

                map["elapsedTime"]?.let {
                    elapsedTime = it as String
                }

                map["errorCode"]?.let {
                    errorCode = it as Int
                }

                map["error"]?.let {
                    error = it as String
                }
            }
        }

        // Fills logBody now, which also moves the shared previous-stage value forward to this
        // stageCode.
        stageLog.createLogBody()

        return stageLog
    }

    /**
     * An unlisted code, for example 1005, falls through to an empty comment, and its log is still
     * recorded.
     */
    private fun getPredefinedComment(stageCode: Int): String {
        return when (stageCode) {
            INTERNAL_STAGE_CODE_ENTER_GAME_SCREEN -> INTERNAL_STAGE_COMMENT_ENTER_GAME_SCREEN
            INTERNAL_STAGE_CODE_LOGIN_FIRST -> INTERNAL_STAGE_COMMENT_LOGIN_FIRST
            INTERNAL_STAGE_CODE_INITIALIZE -> INTERNAL_STAGE_COMMENT_INITIALIZE
            INTERNAL_STAGE_CODE_INITIALIZE_SYSTEM_INFO -> INTERNAL_STAGE_COMMENT_INITIALIZE_SYSTEM_INFO
            INTERNAL_STAGE_CODE_OPEN_DATABASE -> INTERNAL_STAGE_COMMENT_OPEN_DATABASE
            INTERNAL_STAGE_CODE_UPGRADE_DATABASE -> INTERNAL_STAGE_COMMENT_UPGRADE_DATABASE
            INTERNAL_STAGE_CODE_ENQUEUE_FIRST_LOG -> INTERNAL_STAGE_COMMENT_ENQUEUE_FIRST_LOG
            INTERNAL_STAGE_CODE_TIME_SYNC -> INTERNAL_STAGE_COMMENT_TIME_SYNC
            INTERNAL_STAGE_CODE_GEOIP_SYNC -> INTERNAL_STAGE_COMMENT_GEOIP_SYNC
            INTERNAL_STAGE_CODE_SEND_FIRST_LOG -> INTERNAL_STAGE_COMMENT_SEND_FIRST_LOG
            else -> ""
        }
    }
}
