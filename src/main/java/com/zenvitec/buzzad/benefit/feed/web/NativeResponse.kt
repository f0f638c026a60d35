package com.zenvitec.buzzad.benefit.feed.web

import org.json.JSONObject

/**
 * The answer to a page's postMessage, handed to window.zenvitecSdk.handleResponse: the request's id
 * and either the action's data or its error (a null one is left out).
 */
internal data class NativeResponse(
    val requestId: String,
    val data: Any?,
    val error: String?,
) {
    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("requestId", requestId)
        if (data != null) put("data", data)
        if (error != null) put("error", error)
    }
}
