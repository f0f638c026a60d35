package com.zenrovel.adcash.platform.library.network.capacitor

import android.os.Handler
import android.os.Looper
import com.zenrovel.adcash.ADCashSettings
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Sends one GET to the ADCash server (ADCashSettings.serverUrl) off the main thread and answers
 * on the main thread: a 2xx body goes through the response's mapper, anything else becomes a
 * CapacitorFailure read from the error body ({ "error": ..., "message": ... }).
 */
internal object Capacitor {
    private const val sourceName = "Capacitor"
    const val STATUS_DISCONNECTED = 2000
    private val executor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "adcash-capacitor").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T : CapacitorResponseFactory> get(
        path: String,
        query: Map<String, String>,
        response: T,
        callback: ICapacitorCallback<T>,
    ) {
        val url = ADCashSettings.serverUrl.trimEnd('/') + path + "?" +
            query.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        executor.execute {
            val outcome: Any = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = ADCashSettings.networkTimeoutMS
                connection.readTimeout = ADCashSettings.networkTimeoutMS
                try {
                    val status = connection.responseCode
                    val stream = if (status in 200..299) connection.inputStream else connection.errorStream
                    val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
                    if (status in 200..299) {
                        response.mapper(body)
                        response
                    } else {
                        val json = runCatching { JSONObject(body) }.getOrNull()
                        CapacitorFailure(
                            status = status,
                            code = json?.optString("error", "") ?: "",
                            message = json?.optString("message", body) ?: body,
                        )
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: java.io.IOException) {
                ADCashSettings.printout.error(throwable = e, sourceName = sourceName) { "GET $path" }
                CapacitorFailure(STATUS_DISCONNECTED, "", e.message ?: "")
            } catch (e: org.json.JSONException) {
                CapacitorFailure(200, "", "invalid response: ${e.message}")
            }
            mainHandler.post {
                @Suppress("UNCHECKED_CAST")
                if (outcome is CapacitorFailure) callback.onFailure(outcome) else callback.onSuccess(outcome as T)
            }
        }
    }
}
