package com.naver.ads.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.naver.ads.network.raw.HttpClient.Companion.execute
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import java.io.IOException
import java.util.concurrent.Executors

/** An image to load, by its address. */
class ImageRequest(val uri: Uri)

/** Told on the main thread of a loaded image, or why it failed. */
interface ImageCallback {
    fun onResponse(request: ImageRequest, response: Bitmap)
    fun onFailure(request: ImageRequest, e: Exception)
}

/**
 * Loads images off the main thread: downloads the request's address and decodes it.
 */
object ImageLoader {
    private val executor = Executors.newFixedThreadPool(2) { runnable -> Thread(runnable, "nas-image").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun enqueue(request: ImageRequest, callback: ImageCallback) {
        executor.execute {
            val result: Any = try {
                val response = HttpRequest(HttpRequestProperties(request.uri)).execute(10_000L)
                if (!response.isSuccessful()) throw IOException("Image answered ${response.statusCode}.")
                val bytes = response.bodyAsByteArray
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: ${request.uri}")
            } catch (e: Exception) {
                e
            }
            mainHandler.post {
                if (result is Bitmap) callback.onResponse(request, result) else callback.onFailure(request, result as Exception)
            }
        }
    }
}
