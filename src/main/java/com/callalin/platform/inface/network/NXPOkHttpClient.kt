/*
 * Builds the OkHttp clients for HTTP and WebSocket traffic with a 60-second connect timeout, no
 * retry on connection failure, and header-level logging through NXPInfaceLog.
 */
package com.callalin.platform.inface.network

import com.callalin.platform.inface.log.NXPInfaceLog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.logging.HttpLoggingInterceptor

internal class NXPOkHttpClient(val request: NXPRequest? = null) : OkHttpClient() {
    private val networkLogger = HttpLoggingInterceptor {
        NXPInfaceLog.dd("LivestreamOkHttpClient HttpLoggingInterceptor : " + it)
    }.apply {
        this.level = HttpLoggingInterceptor.Level.HEADERS
    }
    /**
     * newBuilder starts from this client's default settings, and the timeout, retry and logging
     * changes apply only to the clients that build returns.
     */
    private val builder = newBuilder().apply {
        connectTimeout(60, TimeUnit.SECONDS)
        retryOnConnectionFailure(false)
        this.addInterceptor(networkLogger)
    }

    internal fun build(): OkHttpClient {
        request?.let { request ->
            builder.addInterceptor {
                val chain = it as RealInterceptorChain
                val newRequest: Request = chain.request().newBuilder().apply {
                    request.headers?.forEach { (key, value) ->
                        addHeader(key, value)
                    }
                }.build()

                chain.proceed(newRequest)
            }
        }
        return builder.build()
    }
}
