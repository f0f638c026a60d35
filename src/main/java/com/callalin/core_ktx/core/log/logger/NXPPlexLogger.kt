package com.callalin.core_ktx.core.log.logger

import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPLogCategory
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import java.util.UUID

/**
 * Collects log lines for the Plex log server under one instance id per process. Lines are kept
 * only while sending to the server is switched on, at most MAX_PENDING of them.
 */
internal object NXPPlexLogger : NXPLogger() {
    private const val MAX_PENDING = 500

    private val instanceId: String = UUID.randomUUID().toString()

    @Volatile
    private var sendToServer = false

    private val pending = ArrayDeque<Map<String, Any?>>()

    fun getInstanceID(): String = instanceId

    fun setSendToServer(sendToServer: Boolean) {
        this.sendToServer = sendToServer
        if (!sendToServer) {
            synchronized(pending) { pending.clear() }
        }
    }

    fun pendingLogs(): List<Map<String, Any?>> = synchronized(pending) { pending.toList() }

    override fun addLog(
        logLevel: NXPLogLevel,
        category: NXPLogCategory?,
        integrationTestCode: String?,
        message: String?,
        customField: Map<Any, Any?>?,
        traceInfo: NXPStackTraceInfo,
    ) {
        if (!sendToServer) return
        val entry = mapOf(
            "instance_id" to instanceId,
            "level" to logLevel.value,
            "major" to category?.getMajor(),
            "sub" to category?.getSub(),
            "code" to integrationTestCode,
            "message" to message,
            "custom" to customField,
            "trace" to traceInfo.toString(),
        )
        synchronized(pending) {
            if (pending.size >= MAX_PENDING) pending.removeFirst()
            pending.addLast(entry)
        }
    }
}
