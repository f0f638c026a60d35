/*
 * Adds an execute extension on HttpRequest that passes the request and timeout to RequestExecutor.
 */
package com.naver.ads.network.raw

import com.naver.ads.internal.RequestExecutor

abstract class HttpClient {
    companion object {
        @JvmStatic
        fun HttpRequest.execute(
            timeout: Long = 0L
        ): HttpResponse {
            return RequestExecutor.execute(this, timeout)
        }
    }
}
