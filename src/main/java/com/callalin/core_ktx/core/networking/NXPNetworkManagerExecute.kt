/*
 * Runs a request on the IO dispatcher, and a cached response, when present, skips the network
 * entirely. Otherwise the OkHttp call runs up to retryCount + 1 times, so retryCount 2 gives three
 * attempts, and only an IOException leads to a retry. Any HTTP answer, success or error status,
 * goes through handleResponse and ends the loop, and only a successful result is saved to the
 * cache. If every attempt throws, the last IOException is turned into a connection error.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.DefaultCategory
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun NXPNetworkManager.executeWithRetry(nxpRequest: NXPRequest, responseType: Class<NXPResponse>): Result<NXPResponse> =
    withContext(Dispatchers.IO) {
        // A cached value that is not an NXPResponse is removed from the cache, and the request
        // falls through to the network.
        if (nxpRequest is NXPCacheable) {
            nxpRequest.getCachedResponse()?.let { cached ->
                if (cached is NXPResponse) return@withContext Result.success(cached)
                else {
                    nxpRequest.removeCacheResponse()
                    ToyLog.e(DefaultCategory.COMMON, "Cached response type mismatch or error.")
                }
            }
        }
        var lastIOException: IOException? = null
        var call = nxpRequest.asOKHttpCall()
        // IOException 발생 시 retryCount 만큼 재시도
        repeat(nxpRequest.retryCount + 1) { attempt ->
            try {
                call.execute().use { response ->
                    val result = handleResponse(response, responseType, nxpRequest)
                    result.getOrNull()?.let { saveCacheIfNeeded(nxpRequest, it) }
                    return@withContext result
                }
            } catch (e: IOException) {
                lastIOException = e
            }
            ToyLog.e(DefaultCategory.NONE, "### ${nxpRequest::class.java.simpleName} is error occur, start retry(${attempt + 1})")
            // An OkHttp Call can be executed only once, so each retry needs a clone, and none is
            // made after the final attempt.
            if (attempt < nxpRequest.retryCount) call = call.clone()
        }
        return@withContext Result.failure(lastIOException?.let { createConnectionError(nxpRequest,it ) }
            ?: createConnectionError(nxpRequest, IOException("Request failed after all retries.")))
    }
