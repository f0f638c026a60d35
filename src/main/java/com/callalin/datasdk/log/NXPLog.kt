/*
 * Builds one outgoing log record from a body map and a header gathered from shared singletons.
 * createLog is the entry point. It rejects an empty body, then adds common body fields and, for
 * TOY_ or GameScale_ types, an info_user block. If no header exists yet, it builds one. On its
 * first successful run it filters that header and nests the body under the log type key. The
 * header, body and final map live in mutable fields, so values set before createLog change what it
 * produces.
 */
package com.callalin.datasdk.log

import android.os.SystemClock
import com.callalin.datasdk.core.NPALogInfo
import com.callalin.datasdk.core.NPATimeManager
import com.callalin.datasdk.core.NPAUserManager
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.feature.infouser.NPAInfoUser
import com.callalin.datasdk.feature.logfilter.NPALogFilterManager
import com.callalin.datasdk.feature.systemsnapshot.NPASystemInfo
import com.callalin.datasdk.util.NPAStringUtil
import com.callalin.datasdk.util.NXDErrorUtil

open class NXPLog {
    /**
     * Stays empty until createLog builds it; once it is non-empty, later createLog calls never
     * rebuild it.
     */
    var log: MutableMap<String, Any?> = mutableMapOf()
    /**
     * createLog fills this only when it is empty, so a header set beforehand is kept as is.
     */
    var logHeader: MutableMap<String, Any?> = mutableMapOf()
    var logBody: MutableMap<String, Any?> = mutableMapOf()
    var toyErrorCode = NXDErrorUtil.UNKNOWN_ERROR
    /**
     * Both timestamps are taken at construction: this one from the monotonic clock since boot, the
     * next from the time manager.
     */
    var createUpTime = SystemClock.elapsedRealtime()
    var createLogTime: Long = NPATimeManager.getInstance().currentTimestamp
    var isExternalLog = false
    var logType: String? = null
    var summaryType = 0
    var sequenceNo = 0L
    var typeSequenceNo = 0L
    var sessionId: String? = null
    var callback: NXDCallbackManager.Callback? = null

    constructor()

    constructor(isExternalLog: Boolean, logType: String?) {
        this.isExternalLog = isExternalLog
        this.logType = logType
    }

    constructor(isExternalLog: Boolean, logType: String?, summaryType: Int) : this(isExternalLog, logType) {
        this.summaryType = summaryType
    }

    /**
     * A null body keeps the default empty map. A non-null body is held by reference, so the body
     * fills done in createLog also change the caller's map.
     */
    constructor(isExternalLog: Boolean, logType: String?, summaryType: Int, logBody: MutableMap<String, Any?>?) : this(isExternalLog, logType, summaryType) {
        if (logBody != null) {
            this.logBody = logBody
        }
    }

    private fun fillCommonBodyInfo() {
        val commonBodyInfo: MutableMap<String, Any?>? = NPALogInfo.getInstance().commonBodyInfo
        if (!commonBodyInfo.isNullOrEmpty()) {
            // putAll replaces any same-named keys already in the body with the common values.
            logBody.putAll(commonBodyInfo)
        }
    }

    private fun fillInfoUserAtToyLog() {
        // With no log type there is nothing to match, so info_user is skipped.
        val logType = this.logType ?: return
        // Only TOY / GameScale logs carry the info_user block
        if (listOf("TOY_", "GameScale_").any { logType.startsWith(it) }) {
            val infoUser = NPAInfoUser.getInstance().makeUpInfoUser()
            if (!infoUser.isNullOrEmpty()) {
                logBody.put("info_user", infoUser)
            }
        }
    }

    private fun fillLogBody() {
        fillCommonBodyInfo()
        fillInfoUserAtToyLog()
    }

    fun createLog(): Boolean {
        // An empty body returns false before anything is added or built, including the header.
        if (logBody.isNullOrEmpty()) {
            return false
        }
        // This runs on every call, even after log is built, so the body is refilled each time.
        fillLogBody()
        if (logHeader.isNullOrEmpty()) {
            createLogHeader()
        }
        if (log.isNullOrEmpty()) {
            // The filtered header becomes the base of the record. For example, logType "TOY_Login"
            // adds "type" = "TOY_Login" plus a "TOY_Login" key holding the body map.
            log = NPALogFilterManager.filterCommonLogHeader(logHeader)
            log.put("type", logType)
            // The cast lets a possibly null logType serve as a map key.
            @Suppress("UNCHECKED_CAST")
            (log as MutableMap<String?, Any?>).put(logType, logBody)
        }
        return true
    }

    open fun createLogBody(): Boolean {
        // The base class builds no body; subclasses may override this.
        return false
    }

    fun createLogHeader() {
        val logInfo = NPALogInfo.getInstance()
        sequenceNo = logInfo.getSequenceNo()
        typeSequenceNo = logInfo.getTypeSequenceNo(logType)
        // For example, a current log key of 25 gives the session id "N10025".
        sessionId = NPAStringUtil.formatWithUSLocale("N%d", logInfo.getCurrentLogKey() + 10000L)

        val logHeaderMap = mutableMapOf<String, Any?>(
            "sequenceno" to sequenceNo,
            "typeseqno" to typeSequenceNo,
            "sessionid" to sessionId,
            "ipaddress" to logInfo.clientIPAddress,
            "currentstep" to 4,
            "uuid2" to logInfo.uuid2,
            "sdk_iid" to logInfo.sdkIid,
            "adid" to logInfo.adid,
            "idfv" to logInfo.appSetId,
            "version" to "1.0.0",
            "appversion" to logInfo.appVersion,
            "appversioncode" to logInfo.appVersionCode,
            "datasender" to "10410000",
            "osname" to logInfo.osName,
            "ostype" to logInfo.osType,
            "devicename" to logInfo.deviceName,
            "applocale" to NPASystemInfo.getInstance().appLocale,
            "appid" to logInfo.appId,
            "appplayertype" to NPASystemInfo.getInstance().emulatorType,
            "carriername" to logInfo.carrierName
        )

        // testcaseid is added only when it is non-zero.
        if (logInfo.getTestcaseid() != 0L) {
            logHeaderMap["testcaseid"] = logInfo.getTestcaseid()
        }
        val resourceUserId = logInfo.resourceUserIdentifier
        if (resourceUserId != null) {
            logHeaderMap["uuid"] = resourceUserId
        }

        // The optional sources below are merged in order: game client info, extra common fields,
        // user info, then user extra info. A later source overwrites keys from earlier ones and
        // from the fixed fields above.
        val gameClientInfo = logInfo.gameClientInfo
        if (gameClientInfo != null) {
            logHeaderMap.putAll(gameClientInfo)
        }

        val extraCommonFieldInfo = logInfo.extraCommonFieldInfo
        if (extraCommonFieldInfo != null) {
            logHeaderMap.putAll(extraCommonFieldInfo)
        }

        val userManager = NPAUserManager.getInstance()
        val userInfo = userManager.userInfo
        if (userInfo != null) {
            logHeaderMap.putAll(userInfo.info())
        }

        val userExtraInfo = userManager.userExtraInfo
        if (userExtraInfo != null) {
            logHeaderMap.putAll(userExtraInfo)
        }

        // Merges into the existing map, replacing any keys already present.
        logHeader.putAll(logHeaderMap)
    }
}
