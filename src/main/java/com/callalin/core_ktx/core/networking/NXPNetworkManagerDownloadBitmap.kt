/*
 * Fetches an image through a caller-supplied OkHttp client on the IO dispatcher and decodes the
 * response body into a Bitmap, closing the response before each early throw.
 */
package com.callalin.core_ktx.core.networking

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal suspend fun downloadBitmap(imageDownloadClient: OkHttpClient, request: Request): Result<Bitmap> =
    withContext(Dispatchers.IO) {
        val response = imageDownloadClient.newCall(request).execute()
        // A non-2xx status throws an IOException carrying the status message instead of returning
        // a failed Result, so callers must catch it.
        if (!response.isSuccessful) { response.close(); throw IOException(response.message) }
        val inputStream = response.body?.byteStream() ?: run { response.close(); throw IOException("Bitmap decoding failed") }
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        Result.success(bitmap)
    }
