/*
 * Collects telemetry logs about OBD plex operations and sends them in the background. Each log is
 * built as a JSON string from a common header plus build, device and sometimes network details,
 * then queued on a bounded channel. One coroutine consumes the channel: it posts each log while a
 * validated network exists, otherwise it waits and requeues it. Logs whose post fails are written
 * to files in the log directory. retransmitPlexLog must be called first; it stores the context
 * that every logging method needs, and it queues again the files left from earlier failures.
 */
package com.callalin.platform.ui.obd.log

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.util.NXPackageUtil
import com.callalin.core.util.NXToyApplicationInfoUtil
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import com.callalin.core_ktx.core.log.model.OBD
import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.obd.NXPObd
import com.callalin.platform.ui.obd.file.NUIObdFile
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.json.JSONArray
import org.json.JSONObject

@ExcludeFromDocs
@Suppress("TooManyFunctions")
object NUIObdPlexLog {

    /**
     * functionName is the value written to the "name" field of the function object in call and
     * result logs.
     */
    enum class PlexLogFunction(val functionName: String) {
        Initialize("init"),
        CheckBuildVersion("check_build_version"),
        CheckResource("check_resource"),
        DownloadResource("download_resource"),
        CheckResourceVersion("check_resource_version"),
        ValidateResource("validate_resource"),
        RegisterForWiFiConnectedNotification("wifi_notification"),
        RemoveAllResource("remove_all_resource"),
        GetExecutionInfo("get_execution_info"),
    }

    /**
     * Built fresh for each log through its companion factory; only version falls back to
     * "Unknown", so a failure in the other lookups reaches the caller's runCatching and drops the
     * log.
     */
    data class BuildInformation(
        val number: Int,
        val version: String,
        val name: String,
    ) {

        companion object : OBDPlexDataFactory<BuildInformation> {

            override fun create(applicationContext: Context) = BuildInformation(
                number = NXPackageUtil.getAppVersionCode(applicationContext),
                version = runCatching { NXPackageUtil.getAppVersion(applicationContext) }.getOrDefault("Unknown"),
                name = NXPackageUtil.getApplicationId(applicationContext),
            )
        }
    }

    /**
     * Both freeSpace and market read the object's stored applicationContext rather than the
     * factory argument, so this works only after retransmitPlexLog has set it; the logging methods
     * check that before calling create.
     */
    data class DeviceInformation(
        val model: String,
        @SerializedName("free_space") val freeSpace: Long,
        val country: String,
        val language: String,
        val market: String,
        val adid: String,
        val uuid: String,
        @SerializedName("os_version") val osVersion: String,
    ) {

        companion object : OBDPlexDataFactory<DeviceInformation> {

            override fun create(applicationContext: Context) = DeviceInformation(
                model = NXPDevice.deviceModel,
                freeSpace = run { NUIObdFile.getSpaceAvailable(NUIObdPlexLog.applicationContext!!) },
                country = NXPDevice.country.countryCode,
                language = NXPDevice.locale.localeCode,
                market = NXToyApplicationInfoUtil.getStoreType(NUIObdPlexLog.applicationContext!!),
                adid = NXToyCommonPreferenceController.getInstance().advertisingId,
                uuid = NXPDevice.uuid,
                osVersion = Build.VERSION.RELEASE,
            )
        }
    }

    /**
     * Created only for result and error logs; call logs carry no network section.
     */
    data class NetworkInformation(
        @SerializedName("connection_type") val connectionType: String,
        @SerializedName("carrier_name") val carrierName: String,
    ) {

        companion object : OBDPlexDataFactory<NetworkInformation> {

            /**
             * connectionType is a NetworkType display name, so a device with no active network is
             * reported as "none".
             */
            override fun create(applicationContext: Context) = NetworkInformation(
                connectionType = getNetworkType(NUIObdPlexLog.applicationContext!!).displayName,
                carrierName = (NUIObdPlexLog.applicationContext!!
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName,
            )
        }
    }

    /**
     * Defaults give code 0 and an empty message; toJsonObject falls back to an empty object when
     * the JSON utility returns null.
     */
    data class Error(
        val code: Int = 0,
        val message: String = "",
    ) {

        fun toJsonObject() = JSONObject(NXPJsonUtil.toJsonString(this) ?: "{}")
    }

    /**
     * Write-only Gson adapter that lets JSONObject and JSONArray values inside the log map come
     * out as ordinary JSON.
     */
    class JSONObjectAdapter : TypeAdapter<JSONObject>() {

        @JvmName("writeValue")
        private fun write(out: JsonWriter, value: Any) {
            // Nested objects go back through the public write, arrays recurse element by element,
            // and any other value type is written as its toString text.
            when (value) {
                is JSONObject -> write(out, value as JSONObject?)
                is JSONArray -> {
                    out.beginArray()
                    for (i in 0 until value.length()) {
                        write(out, value[i])
                    }
                    out.endArray()
                }

                is Number -> out.value(value)
                is Boolean -> out.value(value)
                is String -> out.value(value)
                // JSONObject.NULL is matched by equality, so explicit JSON nulls inside a function
                // object become JSON null rather than the text "null".
                JSONObject.NULL -> out.nullValue()
                else -> out.value(value.toString())
            }
        }

        override fun write(out: JsonWriter, value: JSONObject?) {
            if (value == null) {
                out.nullValue()
                return
            }

            out.beginObject()
            for (key in value.keys()) {
                out.name(key)

                write(out, value[key])
            }
            out.endObject()
        }

        /**
         * Reading is not supported, so this Gson can serialize logs but cannot parse a JSONObject.
         */
        override fun read(input: JsonReader): JSONObject {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Starts from a Gson that serializes nulls, so map entries with null values appear as JSON
     * null, and adds the JSONObject adapter for the function field.
     */
    private val gson: Gson = NXPJsonUtil.serializeNullsGson.newBuilder()
        .registerTypeAdapter(JSONObject::class.java, JSONObjectAdapter())
        .create()

    /**
     * Each data class's companion implements this, which is why BuildInformation.create(context)
     * can be called directly on the class name.
     */
    private interface OBDPlexDataFactory<out T> {

        fun create(applicationContext: Context): T
    }

    /**
     * Buffer size of the logging channel; once 50 logs are waiting, further sends suspend inside
     * their own launched coroutines instead of blocking the caller.
     */
    private const val MAXIMUM_LOG_CAPACITY = 50
    /**
     * Top-level keys of the log map under which the build, device, network and function sections
     * are placed.
     */
    private const val LOG_KEY_BUILD = "build"
    private const val LOG_KEY_DEVICE = "device"
    private const val LOG_KEY_NETWORK = "network"
    private const val LOG_KEY_FUNCTION = "function"

    enum class NetworkType(val displayName: String) {
        WIFI("wifi"),
        CELLULAR("mobile"),
        ETHERNET("ethernet"),
        DISCONNECTED("none"),
    }

    /**
     * The SupervisorJob keeps a failed child coroutine, such as one submit, from cancelling the
     * long-running consumer loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + Dispatchers.IO)

    /**
     * Single queue between producers (submit) and the one consumer in init; items are finished
     * JSON strings.
     */
    internal val loggingRequestChannel = Channel<String>(MAXIMUM_LOG_CAPACITY)

    init {
        // Sends queued logs while the network is available; otherwise waits and queues them again.
        // Logs that fail to send are saved to a log file.
        scope.launch {
            // Logs are handled one at a time in queue order, so a slow post delays every log
            // behind it.
            for (logJson in loggingRequestChannel) {
                val context = applicationContext
                if (context != null &&
                    NXPDevice.isAvailableNetwork(context, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    // Only a failed Result from the request is saved; the file name joins the
                    // current time and a random UUID, so two saves in the same millisecond still
                    // get distinct names.
                    NXPObd().plexLoggingRequest("https://telemetry.example", logJson).onFailure {
                        // Errors while writing the file are swallowed, and that log is then lost.
                        runCatching {
                            NUIObdFile(
                                NUIObdFile.getSystemPath(context, NUIObdFile.Companion.Path.LOG),
                                "${System.currentTimeMillis()}-${UUID.randomUUID()}.log",
                                true,
                            ).write(0L, logJson)
                        }
                    }
                } else {
                    // The log goes to the tail of the queue, so while offline each of n queued
                    // logs is retried roughly every n seconds; for example, 3 logs cycle about
                    // every 3 seconds.
                    delay(1000L)
                    submit(logJson)
                }
            }
        }
    }

    /**
     * Sending from a new coroutine means neither callers nor the consumer loop ever wait on a full
     * channel.
     */
    internal fun submit(logJson: String) {
        scope.launch {
            loggingRequestChannel.send(logJson)
        }
    }

    // Set by retransmitPlexLog; logging is skipped until then.
    private var applicationContext: Context? = null

    /**
     * Priority is Wi-Fi, then cellular, then Ethernet; a network with none of these transports, or
     * no active network or capabilities, is reported as DISCONNECTED.
     */
    private fun getNetworkType(applicationContext: Context): NetworkType {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return NetworkType.DISCONNECTED
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return NetworkType.DISCONNECTED

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.DISCONNECTED
        }
    }

    /**
     * Produces the exception class name followed by one "\tat ..." line per frame, for example
     * "java.lang.IllegalStateException" then "\tat com.a.B.c(B.kt:10)"; the message and any causes
     * are not included.
     */
    private fun stackTrace(throwable: Throwable) = StringWriter().let { stringWriter ->
        val printWriter = PrintWriter(stringWriter)
        printWriter.println(throwable.javaClass.name)
        for (elementTrace in throwable.stackTrace) {
            printWriter.println("\tat $elementTrace")
        }
        stringWriter.toString()
    }

    /**
     * Finds the frame that called error so its class, method and line can be logged.
     */
    private fun extractStackTrace(): NXPStackTraceInfo {
        val stackTrace = Thread.currentThread().stackTrace
        var startIndex = 0

        // Skips leading frames from the VM, Thread.getStackTrace and this object itself; for
        // example, with VMStack, Thread, extractStackTrace, error and then Foo.bar, startIndex
        // stops at Foo.bar.
        while (startIndex < stackTrace.size) {
            val className = stackTrace[startIndex].className
            if (!className.startsWith("dalvik.") &&
                !className.startsWith("java.lang.Thread") &&
                className != NUIObdPlexLog::class.java.name
            ) {
                break
            }
            startIndex++
        }

        for (i in startIndex until stackTrace.size) {
            val element = stackTrace[i]
            val className = element.className
            val methodName = element.methodName

            // Also skips frames whose method name starts with functionErrorPlexLog, then reports
            // the simple class name, such as "Foo" from "com.x.Foo".
            if (!methodName.startsWith("functionErrorPlexLog")) {
                val lineNumber = element.lineNumber
                return NXPStackTraceInfo(
                    className.substring(className.lastIndexOf('.') + 1),
                    methodName,
                    lineNumber.toString()
                )
            }
        }

        // Used when every frame is skipped.
        return NXPStackTraceInfo("Unknown", "Unknown", "0")
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe and logs
     * are built on callers' threads; the output is UTC with milliseconds, in Locale.US digits.
     */
    private fun getCreateDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val nowDate = Calendar.getInstance().time
        return dateFormat.format(nowDate)
    }

    /**
     * Records a call log for this function.
     */
    fun PlexLogFunction.call(environment: String, marketId: String, groups: Array<String>? = null) {
        // Before retransmitPlexLog runs, the call is silently dropped and nothing is queued or
        // saved.
        if (applicationContext == null) {
            return
        }

        // Any failure while building the log, such as a device lookup throwing, is logged locally
        // and the log is discarded.
        runCatching {
            val applicationContext = applicationContext!!

            val function = JSONObject().apply {
                put("name", functionName)
                put("type", "call")

                // The groups array is included only when given; a null argument leaves the key
                // out, unlike an empty array.
                if (groups != null) {
                    put("groups", JSONArray(groups))
                }
            }

            // The same header keys are used by result and error, so log consumers can rely on
            // them; guid becomes an empty string when no valid session exists.
            val logMap = mapOf<String, Any?>(
                "instance_id" to ToyLog.getInstanceId(),
                "market_id" to marketId,
                "sdk_version" to "1.6.27",
                "create_date" to getCreateDate(),
                "guid" to (NXToySessionManager.getInstance().validSession?.userId ?: ""),
                "environment" to environment,
                "log_type" to plexIndexPatternKey,
                LOG_KEY_BUILD to BuildInformation.create(applicationContext),
                LOG_KEY_DEVICE to DeviceInformation.create(applicationContext),
                LOG_KEY_FUNCTION to function,
            )
            (gson.toJson(logMap) ?: "{}").let { json ->
                ToyLog.dd("[$functionName CallLog] : $json")
                // Queuing returns at once; the actual post happens later on the consumer
                // coroutine.
                submit(json)
            }
        }.onFailure { error ->
            ToyLog.e(OBD.OBD, "[PlexLogFunction.call] OBD plex logging transmission failed.: $error")
        }
    }

    /**
     * Records a result log for this function.
     */
    fun PlexLogFunction.result(
        environment: String,
        marketId: String,
        addLogging: ((functionLogJsonObject: JSONObject) -> Unit)? = null,
    ) {
        // Without a stored context, the result log is dropped just as a call log would be.
        if (applicationContext == null) {
            return
        }

        runCatching {
            val applicationContext = applicationContext!!

            val function = JSONObject().apply {
                put("name", functionName)
                put("type", "result")
                // The callback runs after name and type are set, so it can add fields, or
                // overwrite those two, on the function object.
                addLogging?.invoke(this)
            }

            // Same header as call, plus the network section taken when the result is recorded.
            val logMap = mapOf<String, Any?>(
                "instance_id" to ToyLog.getInstanceId(),
                "market_id" to marketId,
                "sdk_version" to "1.6.27",
                "create_date" to getCreateDate(),
                "guid" to (NXToySessionManager.getInstance().validSession?.userId ?: ""),
                "environment" to environment,
                "log_type" to plexIndexPatternKey,
                LOG_KEY_BUILD to BuildInformation.create(applicationContext),
                LOG_KEY_DEVICE to DeviceInformation.create(applicationContext),
                LOG_KEY_NETWORK to NetworkInformation.create(applicationContext),
                LOG_KEY_FUNCTION to function,
            )
            (gson.toJson(logMap) ?: "{}").let { json ->
                ToyLog.dd("[$functionName ResultLog] : $json")
                submit(json)
            }
        }.onFailure { error ->
            ToyLog.e(OBD.OBD, "[PlexLogFunction.result] OBD plex logging transmission failed.: $error")
        }
    }

    /**
     * Records an error log.
     */
    fun error(environment: String, marketId: String, error: Throwable) {
        // Errors reported before retransmitPlexLog are not recorded anywhere.
        if (applicationContext == null) {
            return
        }

        runCatching {
            val applicationContext = applicationContext!!

            // Must run inside error itself so that the skipped frames end at the real caller.
            val stackTraceInfo = extractStackTrace()
            val function = JSONObject().apply {
                put("name", "error")
                put("type", "result")
                put("class_name", stackTraceInfo.fileName)
                put("method_name", stackTraceInfo.functionName)
                put("line_number", stackTraceInfo.lineNumber)
                // A null exception message is stored as an empty string so the key is always
                // present.
                put("message", error.message ?: "")
                put("stack_trace", stackTrace(error))
            }

            val logMap = mapOf(
                "instance_id" to ToyLog.getInstanceId(),
                "market_id" to marketId,
                "sdk_version" to "1.6.27",
                "create_date" to getCreateDate(),
                "guid" to (NXToySessionManager.getInstance().validSession?.userId ?: ""),
                "environment" to environment,
                "log_type" to plexIndexPatternKey,
                LOG_KEY_BUILD to BuildInformation.create(applicationContext),
                LOG_KEY_DEVICE to DeviceInformation.create(applicationContext),
                LOG_KEY_NETWORK to NetworkInformation.create(applicationContext),
                LOG_KEY_FUNCTION to function,
            )
            // Unlike call and result, there is no "{}" fallback here; the debug tag uses the
            // caller's method name instead of a function name.
            gson.toJson(logMap).let { json ->
                ToyLog.dd("[${stackTraceInfo.functionName} ErrorLog] : $json")
                submit(json)
            }
        }.onFailure { error ->
            ToyLog.e(OBD.OBD, "[PlexLogFunction.error] OBD plex logging transmission failed.: $error")
        }
    }

    /**
     * Enables all logging methods by storing the context, then queues saved logs in the
     * background.
     */
    fun retransmitPlexLog(applicationContext: Context) {
        this.applicationContext = applicationContext
        scope.launch {
            retransmitCoroutine(applicationContext)
        }
    }

    /**
     * Sends again the logs that an earlier run saved to the log directory (those it could not
     * send); each file is removed once its log is queued.
     */
    private fun retransmitCoroutine(applicationContext: Context) {
        // Reads every file in the log directory, which holds the logs that earlier posts failed to
        // send.
        val logPath = NUIObdFile.getSystemPath(applicationContext, NUIObdFile.Companion.Path.LOG)
        NUIObdFile.getFileList(logPath).forEach { fileName ->
            runCatching {
                val logFile = NUIObdFile(logPath, fileName)
                val logJson = String(logFile.readAll(), Charsets.UTF_8)
                // The file is deleted before the log is queued, so the log then exists only in
                // memory; an empty file is deleted without queuing anything, and each file is
                // wrapped on its own so one bad file does not stop the rest.
                logFile.deleteSafely()
                if (logJson.isNotEmpty()) submit(logJson)
            }
        }
    }

    /**
     * The log_type value placed in every call, result and error log.
     */
    private const val plexIndexPatternKey = "obd.sdk.android-log"
}
