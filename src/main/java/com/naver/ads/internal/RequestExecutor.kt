package com.naver.ads.internal

import com.naver.ads.network.raw.BufferedHttpResponse
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sends an HttpRequest with HttpURLConnection and reads the whole answer. A timeout above zero
 * bounds the whole exchange; the request's cancellation token disconnects it.
 */
internal object RequestExecutor {

    private val executor = Executors.newCachedThreadPool()

    @Throws(IOException::class)
    fun execute(request: HttpRequest, timeout: Long): HttpResponse {
        if (timeout <= 0L) {
            return send(request)
        }
        val future = executor.submit(Callable { send(request) })
        return try {
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: ExecutionException) {
            throw (e.cause as? IOException) ?: IOException(e.cause)
        } catch (e: java.util.concurrent.TimeoutException) {
            future.cancel(true)
            throw java.net.SocketTimeoutException("Request timed out after $timeout ms.")
        }
    }

    private fun send(request: HttpRequest): HttpResponse {
        val properties = request.properties
        val connection = URL(properties.uri.toString()).openConnection() as HttpURLConnection
        request.cancellationToken?.register { connection.disconnect() }
        try {
            connection.requestMethod = properties.method.name
            connection.connectTimeout = properties.connectTimeoutMillis
            connection.readTimeout = properties.readTimeoutMillis
            connection.useCaches = properties.useCaches
            connection.instanceFollowRedirects = properties.allowRedirects
            for (header in properties.headers) {
                header.value?.let { connection.setRequestProperty(header.name, it) }
            }
            properties.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val statusCode = connection.responseCode
            val headers = HttpHeaders()
            connection.headerFields.forEach { (name, values) ->
                if (name != null) headers.put(name, values.joinToString(","))
            }
            val stream = if (statusCode >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { it.readBytes() } ?: ByteArray(0)
            return BufferedHttpResponse(request, statusCode, headers, body)
        } finally {
            connection.disconnect()
        }
    }
}
