/*
 * Turns an NXPRequest description into an OkHttp Call. The URL joins baseUrl, path and the query
 * from assembledParameters. getRequestBody encodes the body only for methods OkHttp says need one.
 * combineHeaders merges the headers, and the call is created on the shared NXPOkHttp client. The
 * call is returned unexecuted. Session values are read from singletons on each build, so headers
 * reflect the session at that moment.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.extensions.orEmptyJsonString
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.NXPOkHttp
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.games.GameIdentifiers
import com.callalin.platform.games.Games
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod

fun NXPRequest.assembledParameters(): String {
    // build query string
    return if (HttpMethod.requiresRequestBody(httpMethod.name)) {
        ToyLog.dd("${this::class.simpleName}(${httpMethod.name}) does not require url parameters")
        ""
    } else {
        var totalQueryString = ""

        requestValues?.entries?.forEachIndexed { index, entry ->
            val encodedEntry = "${URLEncoder.encode(entry.key, "UTF-8")}=${URLEncoder.encode(entry.value.toString(), "UTF-8")}"
            val queryString = if (index == 0) "?$encodedEntry" else "&$encodedEntry"
            totalQueryString += queryString
        }
        totalQueryString
    }
}

/**
 * Joins each pair as first/second, with a slash between pairs and none at either end. For example,
 * [(user, 7), (item, 3)] gives user/7/item/3, and a null or empty list gives "".
 */
fun NXPRequest.assembledPaths(): String {
    var pathsString = ""

    pathVariable?.forEachIndexed { index, pair ->
        val path = if(index != pathVariable!!.size-1) {
            "${pair.first}/${pair.second}/"
        } else {
            "${pair.first}/${pair.second}"
        }
        pathsString += path
    }

    return pathsString
}

/**
 * Combine headers, first from Default headers, then from those passed in with the request
 */
private fun NXPRequest.combineHeaders(): Map<String, Any?> {
    val combinedHeaders: MutableMap<String, Any?> = mutableMapOf()
    // Order sets precedence: additionalHeaders override the defaults, and Content-Type and the
    // session headers below override both.
    combinedHeaders.putAll(headers)
    additionalHeaders?.let { combinedHeaders.putAll(it) }
    combinedHeaders["Content-Type"] = contentType

    // Need custom headers
    // Session
    val session: GameIdentifiers = Games.getInstance()
    val credemtials: NXPAuthRequestCredential = NXToySessionManager.getInstance().authRequestCredential
    val gid: String = NXPApplicationConfigManager.getInstance().serviceId
    var dGcid = session.characterID ?: ""

    // non-ASCII character ids are URL-encoded
    for (c in dGcid) {
        // One character above 127 URL-encodes the whole id once and then stops the loop. An
        // all-ASCII id is sent unchanged, and an encoding failure sends an empty gcid.
        if(c.code > 127) {
            try {
                dGcid = URLEncoder.encode(dGcid, "UTF-8")
            } catch (e: Exception) {
                dGcid = ""
            }

            break
        }
    }

    //set header values
    combinedHeaders["gid"] = gid
    combinedHeaders["guid"] = credemtials.guid ?: ""
    combinedHeaders["gsid"] = session.nxcmdServerID ?: ""
    combinedHeaders["gcid"] = dGcid
    combinedHeaders["world_id"] = session.worldID ?: ""
    combinedHeaders["channel_id"] = session.channelID ?: ""

    //ensure User-Agent header
    combinedHeaders["User-Agent"] = "${NXToyCommonPreferenceController.getInstance().userAgent} okhttp/4.10.0"

    return combinedHeaders
}

fun NXPRequest.getRequestBody(): ByteArray? {

    // Encryptable requests pass the raw values to encryptData. Others are serialized to JSON,
    // passed through orEmptyJsonString and encoded as UTF-8. No requestValues yields null, which
    // asOKHttpCall turns into an empty body.
    val body = requestValues?.let { values ->
        when (this) {
            is NXPEncryptable -> encryptData(values)
            else -> NXPJsonUtil.toJsonString(values).orEmptyJsonString().toByteArray(Charsets.UTF_8)
        }
    }

    return body
}
fun NXPRequest.asOKHttpCall(): Call {
    val url: String = "$baseUrl$path${assembledParameters()}"

    // Request.Builder.method throws if a body-requiring method such as POST, PUT or PATCH gets no
    // body. It also throws if GET gets one, so the body is built only when required.
    val requestBody = if (HttpMethod.requiresRequestBody(httpMethod.name)) (getRequestBody() ?: ByteArray(0)).toRequestBody() else null

    val builder = Request.Builder()
        .url(url)
        .method(httpMethod.name, requestBody)

    val combinedHeaders = combineHeaders()
    combinedHeaders.forEach {
        // A null header value is sent as the text null.
        builder.addHeader(it.key, it.value.toString())
    }

    val client = NXPOkHttp.client
    val call = client.newCall(builder.build())

    val absoluteString = url
    val headers = NXPJsonUtil.toJsonString(combinedHeaders)
    // The log shows requestValues as plain JSON, not the encrypted bytes actually sent.
    val body = if (httpMethod == NXPHttpMethod.POST || httpMethod == NXPHttpMethod.PUT || httpMethod == NXPHttpMethod.PATCH || httpMethod == NXPHttpMethod.DELETE) {
        "body: ${NXPJsonUtil.toJsonString(requestValues)}"
    } else {
        ""
    }

    val requestString = "$httpMethod $absoluteString\nheader:$headers\n$body"

    ToyLog.dd("### ${this::class.simpleName} : \n$requestString")

    return call
}

/**
 * A call of the Kotlin core's network layer: where it goes (baseUrl + path, with the path
 * variables and, for body-less methods, the values as query), how (httpMethod, contentType,
 * retryCount) and with which headers.
 */
interface NXPRequest {
    val baseUrl: String
    val path: String
    val pathVariable: List<Pair<*, *>>?
    /** None by default (a GET with no query, a body-less call). */
    val requestValues: Map<String, Any?>?
        get() = null
    val headers: Map<String, Any?>
    val additionalHeaders: Map<String, Any?>?
    val contentType: String
        get() = "application/json"
    val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.POST
    val retryCount: Int
        get() = 1
}
