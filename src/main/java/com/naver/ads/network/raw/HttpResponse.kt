/*
 * Abstract base for a completed HTTP exchange. Subclasses supply the status code, headers and raw
 * body bytes, and the base decodes the body as text and judges success by status range.
 */
package com.naver.ads.network.raw

import java.io.Closeable
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 *
 * Represents response of executed request.
 */
public abstract class HttpResponse(
    public open val request: HttpRequest,
    statusCode: Int,
    headers: HttpHeaders,
) : Closeable {

    public abstract val statusCode: Int

    public abstract val headers: HttpHeaders

    public fun getBodyAsString(charset: Charset = StandardCharsets.UTF_8): String =
        bodyAsByteArray.toString(charset)

    public fun isSuccessful(): Boolean {
        // Counts both 2xx and 3xx as success; for example 304 gives true and 404 gives false.
        return statusCode in 200..399
    }

    public abstract val bodyAsByteArray: ByteArray

}
