package com.callalin.platform.inface.network

/**
 * One HTTP request the native layer asks the platform to make: the full address, the method
 * ("GET", "POST", ...), the headers to add and, for methods that carry one, the body.
 * [asOKHttpCall] turns it into an OkHttp call.
 */
internal class NXPRequest(
    val requestUrl: String,
    val httpMethod: String,
    val headers: Map<String, String>? = null,
    val requestBody: String? = null,
)
