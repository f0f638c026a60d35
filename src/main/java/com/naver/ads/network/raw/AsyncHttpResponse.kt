/*
 * Wraps a response whose body is still an open InputStream, so reading bodyAsByteArray drains and
 * closes it, and close releases it if the body is never read. Equality and hashing use the stream
 * object itself rather than its bytes.
 */
package com.naver.ads.network.raw

import com.naver.ads.util.Validate
import java.io.InputStream

class AsyncHttpResponse(
    override val request: HttpRequest,
    override val statusCode: Int,
    override val headers: HttpHeaders,
    val body: InputStream
) : HttpResponse(request, statusCode, headers) {

    override val bodyAsByteArray: ByteArray
        get() {
            // Checked first because reading blocks until the whole stream has arrived.
            Validate.checkNotMainThread()
            // use closes the stream even when reading throws, so the body is consumed by the first
            // read.
            return body.use {
                it.readBytes()
            }
        }

    override fun close() {
        body.close()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AsyncHttpResponse) return false
        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        if (body != other.body) return false
        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String =
        "AsyncHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=$body)"
}
