package com.naver.ads.network.raw

import android.net.Uri

/**
 * HTTP methods the SDK's requests use.
 */
enum class HttpMethod {
    GET, POST, PUT, DELETE, HEAD
}

/**
 * What a request sends: where, how, with which headers and body, and its time limits.
 */
data class HttpRequestProperties(
    val uri: Uri,
    val method: HttpMethod = HttpMethod.GET,
    val headers: HttpHeaders = HttpHeaders(),
    val body: String? = null,
    val connectTimeoutMillis: Int = 10_000,
    val readTimeoutMillis: Int = 10_000,
    val useCaches: Boolean = false,
    val allowRedirects: Boolean = true
)
