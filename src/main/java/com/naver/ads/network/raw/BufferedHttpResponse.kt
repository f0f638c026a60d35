/*
 * Holds a response whose body is already in memory, so it can be read any number of times and
 * close has nothing to release. The secondary constructor builds one from an AsyncHttpResponse by
 * draining and closing its stream.
 */
package com.naver.ads.network.raw

class BufferedHttpResponse(
    override val request: HttpRequest,
    override val statusCode: Int,
    override val headers: HttpHeaders,
    val body: ByteArray
) : HttpResponse(request, statusCode, headers) {

    /**
     * This reads the whole body through bodyAsByteArray, so it blocks and must run off the main
     * thread.
     */
    constructor(response: AsyncHttpResponse) : this(
        response.request, response.statusCode, response.headers, response.bodyAsByteArray
    )

    override val bodyAsByteArray: ByteArray
        get() = body

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BufferedHttpResponse

        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        // Arrays are compared by content, so two responses with the same bytes are equal; hashCode
        // uses contentHashCode to stay consistent with this.
        if (!body.contentEquals(other.body)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }

    override fun close() {
        // do nothing
    }

    override fun toString(): String =
        "BufferedHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=${body.contentToString()})"
}
