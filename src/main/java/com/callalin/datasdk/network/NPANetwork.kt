package com.callalin.datasdk.network

import com.callalin.datasdk.exception.NXDExceptionManager
import com.callalin.datasdk.util.NXDLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts the data SDK's logs to the log server. A refused post is recorded as a request-failure
 * exception record (NXDExceptionManager.createErrorMessage).
 */
class NPANetwork private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Posts one log (a JSON object) to domain + LOG_PATH; true when the server took it (2xx).
     */
    fun postNxLog(log: String, domain: String): Boolean {
        val response = post(domain.trimEnd('/') + LOG_PATH, log) ?: return false
        if (response.isSuccessful()) {
            return true
        }
        NXDExceptionManager.createErrorMessage("Send NXLog failed", response)
        return false
    }

    /**
     * Null when the server could not be reached.
     */
    fun post(url: String, json: String): NPAResponse? {
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .build()
        return try {
            client.newCall(request).execute().use { response ->
                NPAResponse(response.code, response.body?.string())
            }
        } catch (e: IOException) {
            NXDLogger.e("post failed : $e")
            null
        } catch (e: IllegalArgumentException) {
            NXDLogger.e("post failed, invalid url : $url")
            null
        }
    }

    companion object {
        const val LOG_PATH = "/nxlog/v1/log"

        private val sharedNetwork by lazy { NPANetwork() }

        @JvmStatic
        fun getInstance(): NPANetwork = sharedNetwork
    }
}
