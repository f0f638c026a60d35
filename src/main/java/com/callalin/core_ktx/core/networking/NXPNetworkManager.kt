package com.callalin.core_ktx.core.networking

import android.graphics.Bitmap
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPCustomDeserializeField
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import okhttp3.Request
import okhttp3.Response

/**
 * The base of each request group's manager: [execute] sends a request over the shared OkHttp
 * client (cache first, retry on IOException, see NXPNetworkManagerExecute) and each manager turns
 * the server's answer into a Result in [handleResponse], renaming error fields by
 * [deserializeRule].
 */
abstract class NXPNetworkManager {

    /** The field renames applied to this server's error answers; none by default. */
    open val deserializeRule: NXPCustomDeserializeField = object : NXPCustomDeserializeField {}

    abstract fun <T : NXPResponse> handleResponse(response: Response, responseType: Class<T>, request: NXPRequest): Result<T>

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : NXPResponse> execute(nxpRequest: NXPRequest, responseType: Class<T>): Result<T> =
        executeWithRetry(nxpRequest, responseType as Class<NXPResponse>) as Result<T>

    /** A successful answer of a cacheable request is handed to the request to keep. */
    fun saveCacheIfNeeded(nxpRequest: NXPRequest, nxpResponse: NXPResponse) {
        if (nxpRequest is NXPCacheable) nxpRequest.saveCacheIfNeeded(nxpResponse)
    }

    companion object {
        /** Downloads an image over the shared client; any failure is returned as Result.failure. */
        suspend fun downloadBitmap(url: String?): Result<Bitmap> =
            runCatching { downloadBitmap(NXPOkHttp.client, Request.Builder().url(url.orEmpty()).build()) }
                .getOrElse { Result.failure(it) }
    }
}
