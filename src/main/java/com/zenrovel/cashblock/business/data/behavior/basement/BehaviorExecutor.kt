package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.zenrovel.cashblock.business.data.behavior.basement.network.NetworkQueueRequest
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkHostType
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import org.json.JSONObject

/**
 * One server call: GET and DELETE send params in the query, POST and PUT as a JSON body. A 2xx
 * body is read by a new instance of clazz; anything else reaches onFailure with the HTTP status
 * (0 when the server could not be reached) and the server's { "code", "message" }.
 */
class BehaviorExecutor<T : BehaviorFactory>(
    private val context: Context,
    private val appId: String,
    private val tokenType: BlockNetworkTokenType,
    private val behaviorVerifier: BehaviorVerifier,
    private val hostType: BlockNetworkHostType = BlockNetworkHostType.BLOCK,
    private val endpoint: String,
    private val version: String,
    private val method: Method,
    private val headers: Map<String, Any>? = null,
    private val params: Map<String, Any?>? = null,
    private val clazz: Class<T>,
    private val response: IResponse<T>,
) {
    enum class Method(val volleyMethod: Int) {
        GET(Request.Method.GET),
        POST(Request.Method.POST),
        PUT(Request.Method.PUT),
        DELETE(Request.Method.DELETE),
    }

    interface IResponse<T> {
        fun onSuccess(success: T)
        fun onFailure(failure: Failure)
    }

    data class Failure(val status: Int, val code: String, val message: String)

    fun execute() {
        val hasBody = method == Method.POST || method == Method.PUT
        val uri = Uri.parse(BehaviorHost.url(hostType).trimEnd('/') + "/" + endpoint.trimStart('/')).buildUpon()
        if (!hasBody) {
            params?.forEach { (key, value) -> if (value != null) uri.appendQueryParameter(key, value.toString()) }
        }
        val requestHeaders = HashMap<String, String>()
        requestHeaders["x-app-id"] = appId
        requestHeaders["x-api-version"] = version
        authorization()?.let { requestHeaders["Authorization"] = it }
        headers?.forEach { (key, value) -> requestHeaders[key] = value.toString() }
        val body = if (hasBody) JSONObject(params?.filterValues { it != null } ?: emptyMap<String, Any>()).toString().toByteArray(Charsets.UTF_8) else null

        val request = NetworkQueueRequest(
            requestTag = endpoint,
            requestMethod = method.volleyMethod,
            requestUrl = uri.build().toString(),
            requestHeaders = requestHeaders,
            requestBody = body,
            responseSuccessCallback = Response.Listener { queueResponse ->
                val parsed = try {
                    clazz.getDeclaredConstructor().newInstance().also { it.mapper(queueResponse.responseBody) }
                } catch (e: Exception) {
                    response.onFailure(Failure(queueResponse.responseCode, "parse_error", e.message ?: e.javaClass.simpleName))
                    return@Listener
                }
                response.onSuccess(parsed)
            },
            responseErrorCallback = Response.ErrorListener { error ->
                val networkResponse = error.networkResponse
                val json = networkResponse?.data?.let { runCatching { JSONObject(String(it, Charsets.UTF_8)) }.getOrNull() }
                response.onFailure(
                    Failure(
                        status = networkResponse?.statusCode ?: 0,
                        code = json?.optString("code", "") ?: "",
                        message = json?.optString("message", "") ?: (error.message ?: error.javaClass.simpleName),
                    )
                )
            }
        )
        queue(context).add(request)
    }

    private fun authorization(): String? = when (tokenType) {
        BlockNetworkTokenType.BLOCK_BEARER -> behaviorVerifier.accessToken?.let { "Bearer $it" }
        BlockNetworkTokenType.BLOCK_BASIC,
        BlockNetworkTokenType.LINE_NEWS_BASIC ->
            "Basic " + Base64.encodeToString("$appId:${behaviorVerifier.appSecret}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        BlockNetworkTokenType.UNDEFINE -> null
    }

    companion object {
        @Volatile
        private var requestQueue: RequestQueue? = null

        private fun queue(context: Context): RequestQueue = requestQueue ?: synchronized(this) {
            // Built by hand: Volley.newRequestQueue links the legacy Apache HTTP stack as well.
            requestQueue ?: RequestQueue(NoCache(), BasicNetwork(HurlStack())).also {
                it.start()
                requestQueue = it
            }
        }
    }
}
