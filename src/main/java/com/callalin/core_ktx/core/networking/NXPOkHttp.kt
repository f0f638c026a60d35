/*
 * Holds one OkHttp client that every reader of client shares. It is built lazily on first access.
 * The client uses a capped dispatcher and a five-minute connection pool. Each call's basic request
 * and response lines are logged through ToyLog.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.log.ToyLog
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object NXPOkHttp {

    private val networkLogger = HttpLoggingInterceptor { message ->
        message.logNetworkMessage()
    }.apply { level = HttpLoggingInterceptor.Level.BASIC }

    private val dispatcher = Dispatcher().apply {
        maxRequests = 64
        maxRequestsPerHost = 20
    }

    val client: OkHttpClient by lazy { createClient() }

    private fun createClient() = OkHttpClient.Builder().apply {
        connectionPool(ConnectionPool(10, 5L, TimeUnit.MINUTES))
        dispatcher(dispatcher)
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        addInterceptor(networkLogger)
        // With retry off, a failed connection reaches the caller as an IOException on the first
        // attempt.
        retryOnConnectionFailure(false)
    }.build()

    private fun String.logNetworkMessage() {
        ToyLog.dd("### HttpLoggingInterceptor : $this")
    }
}
