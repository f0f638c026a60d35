package com.callalin.datasdk.network

/**
 * A log server's answer: the HTTP status code and the body text (null when there was none).
 */
class NPAResponse(private val statusCode: Int, private val body: String?) {
    fun getStatusCode(): Int = statusCode

    fun getBody(): String? = body

    fun isSuccessful(): Boolean = statusCode in 200..299
}
