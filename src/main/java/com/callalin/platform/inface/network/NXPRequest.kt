/*
 * Turns an NXPRequest into an OkHttp Call that has not yet run. The client's interceptor adds the
 * headers, while the Request itself holds only the URL, the method and the body.
 */
package com.callalin.platform.inface.network

import com.callalin.platform.inface.log.NXPInfaceLog
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod

internal fun NXPRequest.asOKHttpCall(): Call {
    val client = NXPOkHttpClient(this).build()
    var mediaTypeStr: String = "application/json"
    // Only the exact key "Content-Type" replaces the application/json default, and if several keys
    // match, the last one iterated wins.
    this.headers?.forEach { (key, value) ->
        if(key == "Content-Type")
            mediaTypeStr = value
    }
    val request: Request = Request.Builder().apply {
        this.url(this@asOKHttpCall.requestUrl)
        // A body is attached only for methods that OkHttp says require one, such as POST or PUT;
        // for GET, requestBody is ignored.
        this.method(
            this@asOKHttpCall.httpMethod,
            if (HttpMethod.requiresRequestBody(this@asOKHttpCall.httpMethod))
                this@asOKHttpCall.requestBody?.toRequestBody(mediaTypeStr.toMediaTypeOrNull())
            else
                null
        )
    }.build()
    val call = client.newCall(request)
    NXPInfaceLog.dd("### HTTPRequest : \n" + "${this@asOKHttpCall.httpMethod} ${this.requestUrl}" + "\n" + "header:${this@asOKHttpCall.headers}")
    return call
}
