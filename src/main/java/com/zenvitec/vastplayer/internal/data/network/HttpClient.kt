package com.zenvitec.vastplayer.internal.data.network

import com.zenvitec.vastplayer.BuzzVastPlayerError
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plain HTTP GETs for the VAST loader, run on a background thread; callbacks come on that thread.
 */
internal class HttpClient(
    private val connectTimeoutMs: Int,
    private val readTimeoutMs: Int,
) {
    interface Callback {
        fun onSuccess(body: String)

        fun onError(error: BuzzVastPlayerError)
    }

    fun fetchString(url: String, callback: Callback) {
        executor.execute {
            val result = try {
                val connection = open(url)
                try {
                    val status = connection.responseCode
                    if (status !in 200..299) {
                        Result.failure<String>(StatusException(status))
                    } else {
                        Result.success(connection.inputStream.bufferedReader().use { it.readText() })
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.fold(
                onSuccess = { callback.onSuccess(it) },
                onFailure = {
                    callback.onError(
                        BuzzVastPlayerError.NetworkError(
                            message = "Failed to fetch $url: ${it.message}",
                            cause = it,
                            statusCode = (it as? StatusException)?.status,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Pings [url] (tracking and error pixels); the answer and any failure are ignored.
     */
    fun fireAndForget(url: String) {
        executor.execute {
            try {
                val connection = open(url)
                try {
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun open(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = connectTimeoutMs
            readTimeout = readTimeoutMs
            instanceFollowRedirects = true
        }

    private class StatusException(val status: Int) : Exception("HTTP $status")

    companion object {
        private val executor: ExecutorService = Executors.newCachedThreadPool()
    }
}
