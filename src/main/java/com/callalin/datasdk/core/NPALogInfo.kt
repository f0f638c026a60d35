package com.callalin.datasdk.core

import android.os.Build
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * What every log header carries: the app's and device's ids, the game client info, the extra
 * common fields, and the running sequence numbers (one overall, one per log type).
 */
object NPALogInfo {
    private val sequenceNo = AtomicLong(0L)
    private val typeSequenceNos = ConcurrentHashMap<String, AtomicLong>()
    private val gameClientInfoMap = ConcurrentHashMap<String, Any>()
    private val extraCommonFields = ConcurrentHashMap<String, Any>()
    private val commonBody = ConcurrentHashMap<String, Any>()

    @Volatile private var logKey: Long = 0L
    @Volatile var devLogLevel: Int = 0
    @Volatile var logServer: String? = null
    @Volatile var toyVersion: String? = null
    @Volatile var countryName: String? = null
    @Volatile var isEnterGameScreen: Boolean = false
    @Volatile var clientIPAddress: String? = null
    @Volatile var uuid2: String? = null
    @Volatile var sdkIid: String? = null
    @Volatile var adid: String? = null
    @Volatile var appSetId: String? = null
    @Volatile var appVersion: String? = null
    @Volatile var appVersionCode: Long = 0L
    @Volatile var appId: String? = null
    @Volatile var carrierName: String? = null
    @Volatile var resourceUserIdentifier: String? = null
    @Volatile private var testcaseId: Long = 0L

    val osName: String get() = "Android"
    val osType: Int get() = Build.VERSION.SDK_INT
    val deviceName: String get() = Build.MODEL ?: ""

    @JvmStatic
    fun getInstance(): NPALogInfo = this

    fun isTimeSync(): Boolean = NPATimeManager.getInstance().isTimeSync()

    /**
     * The next overall sequence number, starting at 1.
     */
    fun getSequenceNo(): Long = sequenceNo.incrementAndGet()

    /**
     * The next sequence number of the given type, starting at 1; a null type counts as "".
     */
    fun getTypeSequenceNo(logType: String?): Long =
        typeSequenceNos.getOrPut(logType ?: "") { AtomicLong(0L) }.incrementAndGet()

    fun getCurrentLogKey(): Long = logKey

    fun setCurrentLogKey(logKey: Long) {
        this.logKey = logKey
    }

    fun getTestcaseid(): Long = testcaseId

    fun setTestcaseid(testcaseId: Long) {
        this.testcaseId = testcaseId
    }

    /**
     * A null value removes the key.
     */
    fun putGameClientInfo(key: String, value: Any?) {
        if (value == null) gameClientInfoMap.remove(key) else gameClientInfoMap[key] = value
    }

    fun putExtraCommonField(key: String, value: Any?) {
        if (value == null) extraCommonFields.remove(key) else extraCommonFields[key] = value
    }

    fun putCommonBodyInfo(key: String, value: Any?) {
        if (value == null) commonBody.remove(key) else commonBody[key] = value
    }

    val gameClientInfo: Map<String, Any?>?
        get() = if (gameClientInfoMap.isEmpty()) null else HashMap(gameClientInfoMap)

    val extraCommonFieldInfo: Map<String, Any?>?
        get() = if (extraCommonFields.isEmpty()) null else HashMap(extraCommonFields)

    val commonBodyInfo: MutableMap<String, Any?>?
        get() = if (commonBody.isEmpty()) null else HashMap(commonBody)
}
