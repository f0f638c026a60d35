/*
 * Bridges this platform's account, session and app lifecycle to the NXDAnalytics log SDK. The
 * first use of the object runs its init block, which registers an application callback; that
 * callback calls initialize, which configures the SDK and then subscribes to session, game
 * identifier and WAF error events that turn into queued logs. Most public calls launch onto one
 * shared single-worker dispatcher, give up with a not-initialized result until isInitialized is
 * true, forward to NXDAnalytics, and hand the result to dispatchResult for delivery on the main
 * thread. The state shared across these paths is isInitialized, userInfo, lastToyUserId and the
 * two log-sender restart flags.
 */
package com.callalin.platform.stat

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPApplicationLifeCycleManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.NXToyRequestPostman
import com.callalin.core.session.NXPToySessionObserver
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXPWAFErrorObserver
import com.callalin.core.util.NXStringUtil
import com.callalin.core_ktx.auth.NXPAuthenticationEnvironment
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPStringUtil
import com.callalin.core_ktx.service.NXPService
import com.callalin.datasdk.NXDAnalytics
import com.callalin.datasdk.NXDAnalyticsResult
import com.callalin.datasdk.NXDGameClientInfo
import com.callalin.datasdk.NXDUserInfo
import com.callalin.datasdk.core.NXDCallbackManager
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType
import com.callalin.datasdk.util.NXDErrorUtil
import com.callalin.platform.games.GameIdentifiers
import com.callalin.platform.games.GameIdentifiersObserver
import com.callalin.platform.games.Games
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NXPNXLog {
    /**
     * Becomes true only as the last step of a successful initialize, after the SDK and all
     * observers are set up; nothing here sets it back to false. Every guarded method reads it
     * inside its coroutine, so the check happens when the task runs, not when it is queued.
     */
    internal var isInitialized: Boolean = false

    /** Whether NXLog is initialized and so takes logs (the account facade's log calls answer it). */
    fun isReady(): Boolean = isInitialized
    /**
     * One mutable instance shared by initialize, which zeroes npsn and nexonSn, and by
     * setUserInfo(accountNo, sessionId); the private setUserInfo pushes the whole object to
     * NXDAnalytics.
     */
    internal var userInfo: NXDUserInfo = NXDUserInfo()

    // Single-threaded dispatcher so that NXLog operations run in order
    private val nxlogDispatcher: CoroutineDispatcher by lazy {
        // Each call builds a fresh CoroutineScope, and those scopes are never kept or cancelled,
        // so the one-at-a-time ordering comes from this dispatcher alone. It is created lazily on
        // first use.
        Dispatchers.IO.limitedParallelism(1)
    }
    /**
     * Period used by both restart paths, so the sender is restarted with a 1 unit interval in
     * LOG_SENDER_TIME_UNIT, that is one second.
     */
    private const val LOG_SENDER_PERIOD: Long = 1
    private val LOG_SENDER_TIME_UNIT: TimeUnit = TimeUnit.SECONDS
    /**
     * Raised only when restartLogSenderIfNeeded is called with force = true; every call inside
     * this object passes false. Once raised it is never lowered.
     */
    private var needToRestartLogSender: Boolean = false
    /**
     * Claims the single restart through getAndSet(true); it is put back to false only when the
     * restart reports failure, so the next queued call retries. After one success it stays true
     * and restartLogSenderIfNeeded never restarts again.
     */
    private var restartedLogSender = AtomicBoolean(false)
    /**
     * Last session user id seen by sessionObserver, used to tell a user switch from a plain
     * session refresh. Cleared by initialize and whenever the session becomes null.
     */
    private var lastToyUserId: String? = null

    /**
     * Log type names passed as the type argument of sendNXLog by the observers and
     * sendNXCommandInfo.
     */
    private const val KEY_TYPE_TOY_NX_COMMAND_INFO = "TOY_NXCommandInfo"
    private const val KEY_TYPE_MOBILE_APPLICATION_FLOW = "Mobile_ApplicationFlow"
    private const val KEY_TYPE_TOY_WAF = "TOY_WAF"

    /**
     * JSON field names; the first two build the application-flow log and the rest build the
     * command-info log.
     */
    private const val KEY_PROCESS_LIFECYCLE_EVENT = "applicationflowtype"
    private const val KEY_OS_TYPE = "ostype"
    private const val KEY_REASON = "reason"
    private const val KEY_GAME_ID = "gid"
    private const val KEY_GAME_SERVER_ID = "gsid"
    private const val KEY_GAME_USER_ID = "guid"
    private const val KEY_GAME_CHARACTER_ID = "gcid"
    private const val KEY_WORLD_ID = "world_id"
    private const val KEY_CHANNEL_ID = "channel_id"

    /**
     * Registered only inside initialize, after NXDAnalytics.initialize. On each change it reads
     * the current session's user id and sends a command-info log with the new identifiers.
     */
    private val gameIdentifiersObserver = GameIdentifiersObserver { gameIdentifiers ->
        val session: NXToySession =
            NXToySessionManager.getInstance().session

        sendNXCommandInfo(
            userId = session.userId, gameIdentifiers = gameIdentifiers
        )
    }

    private val sessionObserver: NXPToySessionObserver = object : NXPToySessionObserver() {
        override fun onChange(session: NXToySession?) {
            updateUserInfo(session = session)
        }

        override fun onUpdate(session: NXToySession) {
            updateUserInfo(session = session)
        }

        // Compares ids through getOrEmpty, so null and "" count as the same user. Example: last
        // "A", new "B" clears the SDK user info, stores "B", re-sends userInfo and logs command
        // info for "B". Last null, new "A" skips the clear but still stores, sets and logs. Same
        // id only re-sends userInfo, with no log. A null session resets the id, clears and logs
        // with an empty user id.
        private fun updateUserInfo(session: NXToySession?) {
            var needUserInfoUpdate = false

            if (session != null) {
                val isSameUserId: Boolean =
                    NXPStringUtil.getOrEmpty(session.userId) == NXPStringUtil.getOrEmpty(lastToyUserId)
                needUserInfoUpdate = !isSameUserId

                if (!isSameUserId && NXPStringUtil.isNotEmpty(lastToyUserId)) {
                    // Queued before setUserInfo below on the same single-worker dispatcher, so the
                    // old user's info is cleared before the new push runs.
                    clearUserInfo()
                }

                if (!isSameUserId) {
                    lastToyUserId = session.userId
                }

                setUserInfo()
            } else {
                lastToyUserId = null
                needUserInfoUpdate = true
                clearUserInfo()
            }

            if (needUserInfoUpdate) {
                // Passes the live Games instance as the identifiers, so the log carries whatever
                // server, character, world and channel are current.
                sendNXCommandInfo(userId = lastToyUserId, gameIdentifiers = Games.getInstance())
            }
        }
    }

    /**
     * Wraps the error code as a string in a one-key JSON object and queues it as a TOY_WAF log
     * with no listener, so a failure is only visible in the SDK.
     */
    private val wafErrorObserver: NXPWAFErrorObserver = NXPWAFErrorObserver { wafErrorCode ->
        val logData = NXPJsonUtil.toPrettyPrintingJsonString(
            mutableMapOf(
                "waferrorcode" to wafErrorCode.toString()
            )
        )

        sendNXLog(type = KEY_TYPE_TOY_WAF, logData = logData)
        ToyLog.dd("sendNXLog with type : $KEY_TYPE_TOY_WAF, logData : $logData")
    }

    /**
     * initialize runs synchronously before the onCreate log is queued, so by the time that log's
     * coroutine checks isInitialized it already reflects the init outcome. If initialize bailed
     * out, the log fails silently because it has no listener. The !! throws if the callback passes
     * a null application.
     */
    private val applicationLifecycleCallback =
        NXPApplicationLifeCycleManager.ApplicationLifecycleCallbacks { application ->
            ToyLog.dd("NXLog ApplicationLifecycleCallbacks, application: $application")
            NXPNXLog.initialize(application = application!!)
            reportProcessLifecycleLog(lifecycleEvent = Lifecycle.Event.ON_CREATE)
        }

    /**
     * Only ON_START and ON_STOP are forwarded; ON_CREATE for the app comes from
     * applicationLifecycleCallback instead.
     */
    private val processLifecycleObserver: LifecycleEventObserver =
        LifecycleEventObserver { lifecycleOwner: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_START,
                Lifecycle.Event.ON_STOP,
                    -> reportProcessLifecycleLog(lifecycleEvent = event)

                else -> {}
            }
        }

    /**
     * Runs on the first touch of the object. Lifecycle's addObserver must be called on the main
     * thread, so that first touch has to happen there. A newly added observer is brought up to the
     * process's current state, so if the process is already started an ON_START arrives at once
     * and queues an onResume log.
     */
    init {
        NXPApplicationLifeCycleManager.getInstance()
            .addApplicationLifecycleCallbacks(applicationLifecycleCallback)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
    }

    /**
     * Maps ON_CREATE, ON_START and ON_STOP to "onCreate", "onResume" and "onPause"; any other
     * event returns through the elvis without logging. For ON_START the built text is
     * {"applicationflowtype":"onResume","ostype":"A"}. Hand building is enough because every value
     * is a fixed string needing no escaping.
     */
    private fun reportProcessLifecycleLog(lifecycleEvent: Lifecycle.Event) {
        val processLifecycleType = when (lifecycleEvent) {
            Lifecycle.Event.ON_CREATE -> "onCreate"
            Lifecycle.Event.ON_START -> "onResume"
            Lifecycle.Event.ON_STOP -> "onPause"
            else -> null
        } ?: return

        val logJson = buildString {
            append("{\"")
            append(KEY_PROCESS_LIFECYCLE_EVENT)
            append("\":\"")
            append(processLifecycleType)
            append("\",\"")
            append(KEY_OS_TYPE)
            append("\":\"")
            append("A")
            append("\"}")
        }

        sendNXLog(type = KEY_TYPE_MOBILE_APPLICATION_FLOW, logData = logJson)
    }

    /**
     * Must run before any guarded call can succeed; calls made earlier are answered with
     * NXLOG_NOT_INITIALIZE rather than held back.
     */
    fun initialize(application: Application) {
        val appConfigManager = NXPApplicationConfigManager.getInstance()

        // Applied before the config check below, so the preset filters are sent to NXDAnalytics
        // even when initialization then gives up.
        applyPresetFilterType()

        val analyticsServiceId: String = appConfigManager.analyticsServiceID
        val toyServiceId: String = appConfigManager.serviceId

        userInfo.npsn = 0L
        userInfo.nexonSn = 0L

        // Either missing id, or an analytics id of "NotUsed", stops here with isInitialized
        // untouched and no observers registered.
        if (NXPStringUtil.isNull(analyticsServiceId)
            || NXPStringUtil.isNull(toyServiceId)
            || analyticsServiceId == "NotUsed"
        ) {
            ToyLog.d(
                message = "NXLog : context or analyticsServiceId or toyServiceID is null, NXlog init fail."
            )
            return
        }

        val gameClientInfo = NXDGameClientInfo().apply {
            serviceId = analyticsServiceId

            val commonPref = NXToyCommonPreferenceController.getInstance()
            // An empty mid is used when the common preference store is null; otherwise its uuid.
            mid = if (commonPref.preference == null) "" else commonPref.uuid

            val regionHost: String = appConfigManager.analyticsRegionHost
            // The region host is applied only when it is non-empty and not "NotUsed"; otherwise
            // regionDomain keeps its default.
            if (regionHost.isNotEmpty() && regionHost != "NotUsed") {
                regionDomain = regionHost
            }

            val customConfig: String = appConfigManager.analyticsCustomConfig
            if (customConfig.isNotEmpty()) {
                // The config string is parsed as a JSON object; a parse failure yields null, and
                // Gson turns numbers into Doubles, so '{"a":1}' becomes {a=1.0}.
                this.customConfig = convertDataToMap(data = customConfig)
            }

            val offlineMode = appConfigManager.analyticsOfflineMode
            // offlineMode is added on top of any parsed config, creating an empty map first when
            // there was none, so '{"a":1}' with offline mode set ends as {a=1.0, offlineMode=...}.
            if (offlineMode != null) {
                if (this.customConfig == null) {
                    this.customConfig = mutableMapOf()
                }
                (this.customConfig as MutableMap<String, Any?>)["offlineMode"] = offlineMode
            }

            appLocale = commonPref.locale
            toyVersion = "1.6.27"
        }

        // Observers are registered only after the SDK is initialized, so their logs never reach an
        // uninitialized SDK from this path.
        NXDAnalytics.initialize(application, gameClientInfo)
        Games.getInstance().addGameIdentifiersChangeObserver(gameIdentifiersObserver)
        NXToySessionManager.getInstance().addToySessionObserver(sessionObserver)
        NXToyRequestPostman.getInstance().addWafErrorObserver(wafErrorObserver)

        ToyLog.d(
            message = "NXLog : initialized with Toy service ID : ${toyServiceId}, " +
                "analyticsServiceId : ${analyticsServiceId}, " +
                "nxlog version : 4.4.0"
        )

        // Reset so the first session callback after init treats the user as new and sends command
        // info.
        lastToyUserId = null

        isInitialized = true
    }

    /**
     * Walks the exclude, hashing and masking lists; a null or empty list is skipped, and each
     * entry is registered with its filter type. A failed registration is only logged and does not
     * stop the loop.
     */
    private fun applyPresetFilterType() {
        ToyLog.dd("applyPresetFilterType")
        val appConfigManager = NXPApplicationConfigManager.getInstance()

        val filterMap = mutableMapOf(
            NXDFieldFilterType.NXDFieldFilterTypeExclude to appConfigManager.nxLogFieldFilterTypeExclude,
            NXDFieldFilterType.NXDFieldFilterTypeHashing to appConfigManager.nxLogFieldFilterTypeHashing,
            NXDFieldFilterType.NXDFieldFilterTypeMasking to appConfigManager.nxLogFieldFilterTypeMasking
        )

        for ((filterType, list) in filterMap) {
            if (list.isNullOrEmpty()) continue
            for (obj in list) {
                val result = NXDAnalytics.presetCommonFieldFilter(obj, filterType)
                ToyLog.dd("result : $result filterType : $filterType key : $obj")
            }
        }
    }

    /**
     * Runs on the caller's thread, outside the dispatcher, so a value passed to
     * setExtraCommonField moments earlier may not be applied yet. Returns null whenever
     * isInitialized is false.
     */
    fun getCommonField(key: String?): String? {
        if (!isInitialized) {
            ToyLog.dd("NXLog : NXlog need to init. send fail.")
            return null
        } else {
            ToyLog.dd("NXLog getCommonField.")
            return NXDAnalytics.getCommonField(key)
        }
    }

    fun setExtraCommonField(
        key: String?, value: String?, listener: NXPAnalyticsListener?
    ) {
        // Shared shape of the guarded calls: queue on the dispatcher, answer a not-initialized
        // failure through dispatchResult, else forward to NXDAnalytics and relay its result
        // through the same path.
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            ToyLog.dd("NXLog setExtraCommonField. key : \"$key\", value : \"$value\"")
            NXDAnalytics.setExtraCommonField(key, value) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun removeExtraCommonField(key: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            ToyLog.dd("NXLog removeExtraCommonField. key : \"$key")
            NXDAnalytics.removeExtraCommonField(key) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun setDevLogLevel(level: Int, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            NXDAnalytics.setDevLogLevel(level) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun sendDevLog(
        level: Int, message: String?, listener: NXPAnalyticsListener?
    ) {
        // Unlike its neighbours it skips both the isInitialized check and the log-sender restart,
        // and forwards at once.
        CoroutineScope(nxlogDispatcher).launch {
            NXDAnalytics.sendDevLog(level, message) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun setUserExtraInfo(key: String?, value: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            NXDAnalytics.setUserExtraInfo(key, value) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun setCurrentGameState(stateMessage: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            ToyLog.dd("NXLog setCurrentGameState. stateMessage : $stateMessage")
            NXDAnalytics.setCurrGameState(stateMessage) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun assignInfoUser(key: String?, value: Any?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            // Info-user and enqueue calls try the pending log-sender restart before forwarding;
            // the common-field, dev-level, user-extra and game-state calls do not.
            restartLogSenderIfNeeded(force = false)

            NXDAnalytics.assignInfoUser(key, value) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun removeInfoUserLogBody(listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)

            NXDAnalytics.removeInfoUserLogBody { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun sendNXLog(
        type: String?, logData: String?, listener: NXPAnalyticsListener?
    ) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            // The restart result is ignored; the log is enqueued whether or not the restart
            // succeeded.
            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueLog $logData")

            NXDAnalytics.enqueueLog(type, logData) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    /**
     * Fire-and-forget form used by the observers and lifecycle logs; with a null listener,
     * dispatchResult drops every result.
     */
    fun sendNXLog(type: String?, logData: String?) {
        this.sendNXLog(type = type, logData = logData, listener = null)
    }

    /**
     * Same steps as the three-argument sendNXLog, both ending in NXDAnalytics.enqueueLog.
     */
    fun enqueueLog(type: String?, logData: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueLog $logData")

            NXDAnalytics.enqueueLog(type, logData) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun enqueueLogOnlyOnce(type: String?, logData: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueLogOnce $logData")

            // The once-only rule is applied by NXDAnalytics.enqueueLogOnce; this method only
            // forwards.
            NXDAnalytics.enqueueLogOnce(type, logData) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun sendFunnel(
        funnelName: String?, funnelInfo: String?, listener: NXPAnalyticsListener?
    ) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)

            // When NXStringUtil.isNull reports the info, null is passed on explicitly and the
            // debug line is skipped.
            if (NXStringUtil.isNull(funnelInfo)) {
                NXDAnalytics.enqueueFunnelLog(funnelName, null) { result ->
                    dispatchResult(result = result, listener = listener)
                }
            } else {
                ToyLog.dd("NXLog : enqueueLog $funnelInfo")
                NXDAnalytics.enqueueFunnelLog(funnelName, funnelInfo) { result ->
                    dispatchResult(result = result, listener = listener)
                }
            }
        }
    }

    fun enqueueStageLog(stageCode: Int, comment: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueStageLog $stageCode, $comment")

            NXDAnalytics.enqueueStageLog(stageCode, comment) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun enqueueErrorLog(errorCode: Int, comment: String?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueErrorLog $errorCode, $comment")

            NXDAnalytics.enqueueErrorLog(errorCode, comment) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    fun enqueueSystemInfoLog(extraInfo: Any?, listener: NXPAnalyticsListener?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init. send fail.")
                dispatchResult(
                    result = NXDCallbackManager.createAnalyticsResult(false, NXDErrorUtil.NXLOG_NOT_INITIALIZE),
                    listener = listener
                )
                return@launch
            }

            restartLogSenderIfNeeded(force = false)
            ToyLog.dd("NXLog : enqueueSystemInfoLog $extraInfo")

            NXDAnalytics.enqueueSystemInfoLog(extraInfo) { result ->
                dispatchResult(result = result, listener = listener)
            }
        }
    }

    /**
     * Restarts unconditionally once initialized; it neither reads nor sets restartedLogSender, and
     * the boolean result is discarded.
     */
    fun restartLogSender() {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init.")
                return@launch
            }

            ToyLog.dd("NXLog : restart LogSender.")
            NXDAnalytics.restartLogSender(LOG_SENDER_PERIOD, LOG_SENDER_TIME_UNIT)
        }
    }

    /**
     * Returns false only when not initialized or when a restart was tried and failed; true
     * otherwise, including when there was nothing to do. Example: force = true before init stores
     * the flag and returns false; the next guarded call after init finds the flag set and the
     * claim free, and restarts. A failed restart releases the claim so a later call retries.
     */
    internal fun restartLogSenderIfNeeded(force: Boolean): Boolean {
        if (force) {
            needToRestartLogSender = true
        }

        if (!isInitialized) {
            ToyLog.dd("NXLog : NXlog need to init. cannot restart LogSender.")
            return false
        }

        if (needToRestartLogSender && !restartedLogSender.getAndSet(true)) {
            val result =
                NXDAnalytics.restartLogSender(LOG_SENDER_PERIOD, LOG_SENDER_TIME_UNIT)
            if (!result) {
                ToyLog.d(message = "NXLog : failed to restartLogSender.")
                restartedLogSender.set(false)
                return false
            } else {
                ToyLog.dd("NXLog : restartLogSender succeeded.")
            }
        }

        return true
    }

    /**
     * Returns null on malformed JSON, and also when the text is the JSON literal null.
     */
    private fun convertDataToMap(data: String): Map<String, Any>? {
        return try {
            val type: Type = object : TypeToken<Map<String, Any>?>() {}.type
            Gson().fromJson<Map<String, Any>?>(data, type)
        } catch (e: Exception) {
            ToyLog.dd("NXLog convertDataToMap exception: ${e.message}")
            null
        }
    }

    fun setAppLocale(appLocale: String?) {
        CoroutineScope(nxlogDispatcher).launch {

            if (!isInitialized) {
                ToyLog.dd("NXLog : NXlog need to init.")
                return@launch
            }

            ToyLog.dd("NXLog setAppLocale : $appLocale")

            // A null locale is ignored, but only after the init check and the debug line.
            if (appLocale == null) return@launch

            NXDAnalytics.setAppLocale(appLocale)
        }
    }

    /**
     * Builds the command-info JSON with an empty reason, the app's service id as gid, and every
     * nullable identifier replaced by "". Called from observer threads; sendNXLog moves the
     * enqueue onto the dispatcher.
     */
    private fun sendNXCommandInfo(userId: String?, gameIdentifiers: GameIdentifiers) {
        val logData = NXPJsonUtil.toPrettyPrintingJsonString(
            mutableMapOf(
                KEY_REASON to "",
                KEY_GAME_ID to NXPApplicationConfigManager.getInstance().serviceId,
                KEY_GAME_SERVER_ID to NXPStringUtil.getOrEmpty(gameIdentifiers.nxcmdServerID),
                KEY_GAME_USER_ID to NXPStringUtil.getOrEmpty(userId),
                KEY_GAME_CHARACTER_ID to NXPStringUtil.getOrEmpty(gameIdentifiers.characterID),
                KEY_WORLD_ID to NXPStringUtil.getOrEmpty(gameIdentifiers.worldID),
                KEY_CHANNEL_ID to NXPStringUtil.getOrEmpty(gameIdentifiers.channelID)
            )
        )

        ToyLog.dd("$KEY_TYPE_TOY_NX_COMMAND_INFO : $logData")
        sendNXLog(type = KEY_TYPE_TOY_NX_COMMAND_INFO, logData = logData)
    }

    /**
     * The two fields change at once on the caller's thread; only the SDK push is queued. npsn and
     * nexonSn are left as they are.
     */
    fun setUserInfo(accountNo: String?, sessionId: String?) {
        ToyLog.dd("NXLog : setUserInfo. accountNo:${accountNo}, sessionId:${sessionId}")
        userInfo.accountNo = accountNo
        userInfo.sessionId = sessionId
        this@NXPNXLog.setUserInfo()
    }

    /**
     * Passes the shared userInfo object as it is when the task runs, so changes made between the
     * call and the run are included. Does nothing before init, and no listener learns of it.
     */
    private fun setUserInfo() {
        CoroutineScope(nxlogDispatcher).launch {
            if (!isInitialized) {
                return@launch
            }
            NXDAnalytics.setUserInfo(userInfo)
        }
    }

    /**
     * Silently skipped before init, like setUserInfo, so a clear requested then is lost.
     */
    private fun clearUserInfo() {
        CoroutineScope(nxlogDispatcher).launch {
            if (!isInitialized) {
                return@launch
            }
            NXDAnalytics.clearUserInfo()
        }
    }

    /**
     * Maps the three known environments to their names; any other value gives null.
     */
    internal fun getAuthEnvironment(): String? {
        return when (NXPService.authenticationEnvironment) {
            NXPAuthenticationEnvironment.KRPC -> "KRPC"
            NXPAuthenticationEnvironment.JPPC -> "JPPC"
            NXPAuthenticationEnvironment.ARENA -> "ARENA"
            else -> null
        }
    }

    /**
     * Takes the first source that applies: a non-zero session.nexonSn, else njUserInfo.memberSN,
     * else arenaUserInfo.globalUserNo, else 0. Example: nexonSn 0 with njUserInfo present returns
     * memberSN even if that is 0 too.
     */
    internal fun getNexonSN(session: NXToySession): Long {
        return if (session.nexonSn != 0L) {
            session.nexonSn
        } else if (session.njUserInfo != null) {
            session.njUserInfo!!.memberSN
        } else if (session.arenaUserInfo != null) {
            session.arenaUserInfo!!.globalUserNo
        } else {
            0L
        }
    }

    /**
     * A null listener drops the result. Otherwise the callback is posted to Dispatchers.Main,
     * which dispatches rather than running inline, so it runs later even when the caller is
     * already on the main thread.
     */
    internal fun dispatchResult(result: NXDAnalyticsResult, listener: NXPAnalyticsListener?) {
        if (listener != null) {
            CoroutineScope(Dispatchers.Main).launch {
                listener.dataSDKDidReceiveAnalyticsResult(result)
            }
        }
    }
}
