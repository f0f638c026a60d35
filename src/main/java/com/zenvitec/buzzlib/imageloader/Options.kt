package com.zenvitec.buzzlib.imageloader

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * Per-call display options; a null value leaves the loader's [Config] in charge.
 */
class Options(
    val imageOptions: ImageOptions = ImageOptions(),
    val cacheOptions: CacheOptions = CacheOptions(),
    val priority: ImageLoader.Priority? = null,
    val imageLoaderListener: ImageLoaderListener? = null,
) {
    class ImageOptions(
        @DrawableRes val loadingImageResourceId: Int? = null,
        @DrawableRes val errorImageResourceId: Int? = null,
        @DrawableRes val emptyUrlImageResourceId: Int? = null,
        val bitmapProcessor: BitmapProcessor? = null,
        val bitmapConfig: Bitmap.Config? = null,
    )

    class CacheOptions(
        val isMemoryCached: Boolean? = null,
        val isDiskCached: Boolean? = null,
    )

    /** Replaces each loaded bitmap by what [process] returns. */
    fun interface BitmapProcessor {
        fun process(bitmap: Bitmap): Bitmap

        fun processPostProcess(bitmap: Bitmap): Bitmap = process(bitmap)
    }

    interface ImageLoaderListener {
        fun onLoadingComplete(imageUri: String?, loadedImage: Bitmap?)

        fun onLoadingFailed(imageUri: String?)
    }
}
