/*
 * Volley request that carries an optional tag, headers and raw body, and turns every response into
 * a NetworkQueueResponse with the status code, the headers and the body decoded as UTF-8 text. The
 * success listener sits in a lock-guarded field so cancel can clear it. deliverResponse reads that
 * field under the same lock and calls the listener outside it, so a request cancelled before
 * delivery reports nothing.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.UnsupportedEncodingException

class NetworkQueueRequest(
    val requestTag: String? = null,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: Map<String, String>? = null,
    val requestBody: ByteArray? = null,
    val responseSuccessCallback: Response.Listener<NetworkQueueResponse>,
    val responseErrorCallback: Response.ErrorListener
) : Request<NetworkQueueResponse>(requestMethod, requestUrl, responseErrorCallback) {

    init {
        setTag(this.requestTag)
    }

    private val locker = Any()
    private var responseCallback: Response.Listener<NetworkQueueResponse>? = responseSuccessCallback

    override fun cancel() {
        super.cancel()
        synchronized(locker) {
            this.responseCallback = null
        }
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkQueueResponse> {
        var parsed: String
        try {
            parsed = response.data.toString(Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            parsed = ""
        }
        // The safe cast makes responseHeaders null instead of throwing when Volley's header map is
        // not a HashMap.
        val queueResponse = NetworkQueueResponse(
            responseCode = response.statusCode,
            responseHeaders = response.headers as? HashMap<String, String>,
            responseBody = parsed
        )
        return Response.success(queueResponse, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: NetworkQueueResponse) {
        synchronized(locker) {
            responseCallback
        }?.onResponse(response)
    }

    /**
     * Falls back to Volley's default body when none was given, and getHeaders does the same for
     * headers.
     */
    override fun getBody(): ByteArray {
        return requestBody ?: super.getBody()
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return requestHeaders ?: super.getHeaders()
    }
}
