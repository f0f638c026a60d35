/*
 * PUTs a byte array with the given content type to a URL through the shared NXPOkHttp client on
 * the IO dispatcher. Any HTTP answer ends the loop: a 2xx status gives success(true), and any
 * other status is mapped through getErrorCodeByHttpStatus. Only an IOException causes a retry, for
 * up to retryCount + 1 attempts, and the last one becomes a connection error that carries the URL.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.rpcs.NXPEmptyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

private suspend fun uploadData(data: ByteArray, contentType: String, url: String, retryCount: Int): Result<Boolean> =
    withContext(Dispatchers.IO) {
        val requestBody = data.toRequestBody(contentType.toMediaTypeOrNull())
        val request = Request.Builder().url(url).put(requestBody).build()
        var lastIOException: IOException? = null
        var call = NXPOkHttp.client.newCall(request)
        // IOException 발생 시 retryCount 만큼 재시도
        repeat(retryCount + 1) { attempt ->
            try {
                call.execute().use { response ->
                    if (response.code in 200..299) {
                        return@withContext Result.success(true)
                    }
                    // For example, a 503 falls in the below-600 band and gives
                    // TOYSERVER_INTERNAL_SERVER_ERROR, while a 404 gives UNKNOWN_ERROR.
                    return@withContext Result.failure(getErrorCodeByHttpStatus(response.code, NXPEmptyResponse::class.java))
                }
            } catch (e: IOException) {
                lastIOException = e
            }
            ToyLog.e(DefaultCategory.NONE, "### uploadData is error occur, start retry(${attempt + 1})")
            // A Call can run only once, so every attempt except the last gets a fresh clone.
            if (attempt < retryCount) call = call.clone()
        }
        return@withContext Result.failure(lastIOException?.let { createConnectionError(url, it) }
            ?: createConnectionError(url, IOException("Upload failed after all retries.")))
    }
