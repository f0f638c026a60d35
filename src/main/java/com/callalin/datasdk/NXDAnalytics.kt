package com.callalin.datasdk

import android.app.Application
import com.callalin.datasdk.core.NPAContextManager
import com.callalin.datasdk.core.NPALogSendWorker
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType
import com.callalin.datasdk.network.NPANetwork
import com.callalin.datasdk.util.NXDErrorUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The data SDK's entry: the game initializes it once, then sets common fields and the user, and
 * enqueues logs. Logs wait in the queue, stamped with the common fields and user info, until the
 * log sender (started by initialize, every second) posts them to the log server
 * (NPALogSendWorker.getDomain()) and hands them to deliveryObserver. Every call answers its callback with an
 * NXDAnalyticsResult; calls before initialize fail with NXLOG_NOT_INITIALIZE.
 */
object NXDAnalytics {
    private const val MAX_QUEUED_LOGS = 1000
    private const val SENDER_PERIOD_SECONDS = 1L

    @Volatile
    private var application: Application? = null

    @Volatile
    private var gameClientInfo: NXDGameClientInfo? = null

    private val commonFields = ConcurrentHashMap<String, String>()
    private val extraCommonFields = ConcurrentHashMap<String, String>()
    private val fieldFilters = ConcurrentHashMap<String, NXDFieldFilterType>()
    private val userExtraInfo = ConcurrentHashMap<String, String>()
    private val infoUser = ConcurrentHashMap<String, Any>()
    private val sentOnce = ConcurrentHashMap.newKeySet<String>()
    private val queue = ArrayDeque<Map<String, Any?>>()

    @Volatile
    private var userInfo: NXDUserInfo? = null

    @Volatile
    private var devLogLevel: Int = 0

    @Volatile
    private var currGameState: String? = null

    /**
     * Receives each sent log as a JSON line.
     */
    @Volatile
    @JvmStatic
    var deliveryObserver: ((String) -> Unit)? = null

    private var sender: ScheduledExecutorService? = null
    private var senderTask: ScheduledFuture<*>? = null

    @JvmStatic
    fun isInitialized(): Boolean = application != null && gameClientInfo != null

    @JvmStatic
    fun initialize(application: Application, gameClientInfo: NXDGameClientInfo) {
        this.gameClientInfo = gameClientInfo
        this.application = application
        // The exception records and the SDK's preferences are kept in the application's files.
        NPAContextManager.getInstance().setContext(application)
        commonFields["serviceid"] = gameClientInfo.serviceId.orEmpty()
        commonFields["mid"] = gameClientInfo.mid.orEmpty()
        commonFields["applocale"] = gameClientInfo.appLocale.orEmpty()
        commonFields["toyversion"] = gameClientInfo.toyVersion.orEmpty()
        commonFields["packagename"] = application.packageName
        restartLogSender(SENDER_PERIOD_SECONDS, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun getCommonField(key: String?): String? {
        if (key.isNullOrEmpty()) return null
        return extraCommonFields[key] ?: commonFields[key]
    }

    @JvmStatic
    fun presetCommonFieldFilter(key: String?, filterType: NXDFieldFilterType): NXDAnalyticsResult {
        if (key.isNullOrEmpty()) {
            return NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE)
        }
        fieldFilters[key] = filterType
        return NXDCallbackManager.createAnalyticsResult(true, NXDErrorUtil.SUCCESS)
    }

    @JvmStatic
    fun setExtraCommonField(key: String?, value: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (key.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            if (value == null) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO
            extraCommonFields[key] = value
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun removeExtraCommonField(key: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (key.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            extraCommonFields.remove(key)
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun setDevLogLevel(level: Int, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            devLogLevel = level
            NXDErrorUtil.SUCCESS
        }
    }

    /**
     * A dev log is kept only when its level reaches the level set with setDevLogLevel (0 = off).
     */
    @JvmStatic
    fun sendDevLog(level: Int, message: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (devLogLevel <= 0 || level < devLogLevel) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_LOG
            if (message.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_DEV_MESSAGE
            enqueue("devlog", mapOf("level" to level, "message" to message))
        }
    }

    @JvmStatic
    fun setUserExtraInfo(key: String?, value: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (key.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            if (value == null) userExtraInfo.remove(key) else userExtraInfo[key] = value
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun setCurrGameState(stateMessage: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            currGameState = stateMessage
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun assignInfoUser(key: String?, value: Any?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (key.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            if (value == null) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO
            infoUser[key] = value
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun removeInfoUserLogBody(callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            infoUser.clear()
            NXDErrorUtil.SUCCESS
        }
    }

    @JvmStatic
    fun enqueueLog(type: String?, logData: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (type.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            if (logData.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO
            enqueue(type, mapOf("body" to logData))
        }
    }

    /**
     * Like enqueueLog, but a type already enqueued once in this process is not enqueued again.
     */
    @JvmStatic
    fun enqueueLogOnce(type: String?, logData: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (type.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            if (logData.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_VALUE_INFO
            if (!sentOnce.add(type)) return@answer NXDErrorUtil.SUCCESS
            enqueue(type, mapOf("body" to logData))
        }
    }

    @JvmStatic
    fun enqueueFunnelLog(funnelName: String?, funnelInfo: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (funnelName.isNullOrEmpty()) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_KEY_TYPE
            enqueue("funnel", mapOf("funnelname" to funnelName, "funnelinfo" to funnelInfo))
        }
    }

    @JvmStatic
    fun enqueueStageLog(stageCode: Int, comment: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            if (stageCode < 0) return@answer NXDErrorUtil.NXLOG_INVALID_PARAMETER_STAGE_CODE
            enqueue("stage", mapOf("stagecode" to stageCode, "comment" to comment))
        }
    }

    @JvmStatic
    fun enqueueErrorLog(errorCode: Int, comment: String?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            enqueue("error", mapOf("errorcode" to errorCode, "comment" to comment))
        }
    }

    @JvmStatic
    fun enqueueSystemInfoLog(extraInfo: Any?, callback: ((NXDAnalyticsResult) -> Unit)?) {
        answer(callback) {
            enqueue("systeminfo", mapOf("extrainfo" to extraInfo))
        }
    }

    /**
     * (Re)starts the sender that sends the queued logs (flush) every period; false
     * before initialize.
     */
    @JvmStatic
    @Synchronized
    fun restartLogSender(period: Long, timeUnit: TimeUnit): Boolean {
        if (!isInitialized()) return false
        senderTask?.cancel(false)
        val executor = sender ?: Executors.newSingleThreadScheduledExecutor { Thread(it, "NXDLogSender").apply { isDaemon = true } }.also { sender = it }
        senderTask = executor.scheduleWithFixedDelay({ flush() }, period, period, timeUnit)
        return true
    }

    @JvmStatic
    fun setAppLocale(appLocale: String?) {
        commonFields["applocale"] = appLocale.orEmpty()
        gameClientInfo?.appLocale = appLocale
    }

    @JvmStatic
    fun setUserInfo(userInfo: NXDUserInfo) {
        this.userInfo = userInfo
    }

    @JvmStatic
    fun clearUserInfo() {
        userInfo = null
    }

    /**
     * Posts every queued log to the log server as a JSON line (as NXDExceptionManager posts its
     * records) and hands it to deliveryObserver; returns how many were sent.
     */
    @JvmStatic
    fun flush(): Int {
        val logs = synchronized(queue) { queue.toList().also { queue.clear() } }
        val gson = com.google.gson.Gson()
        logs.forEach {
            val line = gson.toJson(it)
            NPANetwork.getInstance().postNxLog(line, NPALogSendWorker.getDomain())
            deliveryObserver?.invoke(line)
        }
        return logs.size
    }

    private fun enqueue(type: String, body: Map<String, Any?>): NXDErrorUtil {
        val log = HashMap<String, Any?>()
        log.putAll(commonFields)
        log.putAll(extraCommonFields)
        fieldFilters.forEach { (key, filter) -> if (log.containsKey(key)) applyFilter(log, key, filter) }
        userInfo?.let { log.putAll(it.info()) }
        if (userExtraInfo.isNotEmpty()) log["userextrainfo"] = HashMap(userExtraInfo)
        if (infoUser.isNotEmpty()) log["infouser"] = HashMap(infoUser)
        currGameState?.let { log["gamestate"] = it }
        log["type"] = type
        log["createtime"] = System.currentTimeMillis()
        log.putAll(body)
        synchronized(queue) {
            if (queue.size >= MAX_QUEUED_LOGS) queue.removeFirst()
            queue.addLast(log)
        }
        return NXDErrorUtil.SUCCESS
    }

    private fun applyFilter(log: MutableMap<String, Any?>, key: String, filter: NXDFieldFilterType) {
        val value = log[key]?.toString() ?: return
        when (filter) {
            NXDFieldFilterType.NXDFieldFilterTypeExclude -> log.remove(key)
            NXDFieldFilterType.NXDFieldFilterTypeHashing -> log[key] = java.security.MessageDigest.getInstance("SHA-256")
                .digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
            NXDFieldFilterType.NXDFieldFilterTypeMasking -> log[key] = "*".repeat(value.length)
            NXDFieldFilterType.NXDFieldFilterTypeNone -> Unit
        }
    }

    private inline fun answer(noinline callback: ((NXDAnalyticsResult) -> Unit)?, block: () -> NXDErrorUtil) {
        val code = if (!isInitialized()) NXDErrorUtil.NXLOG_NOT_INITIALIZE else block()
        callback?.invoke(NXDCallbackManager.createAnalyticsResult(code == NXDErrorUtil.SUCCESS, code))
    }
}
