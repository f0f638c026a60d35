/*
 * Serves the library's image interface with Universal Image Loader. Plain display and preload go
 * straight to the UIL instance. Display with options builds per-call DisplayImageOptions, and
 * falls back to the shared Config for bitmap format and caching wherever an option is null. It
 * also wraps the optional listener so UIL callbacks reach it without the view argument.
 */
package com.zenvitec.buzzlib.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zenvitec.buzzlib.imageloader.Config
import com.zenvitec.buzzlib.imageloader.ImageLoaderAdapter
import com.zenvitec.buzzlib.imageloader.Options
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.zenvitec.buzzlib.logger.BuzzLog

internal class UilAdapter(private val uil: com.nostra13.universalimageloader.core.ImageLoader, private val config: Config) :
    ImageLoaderAdapter {

    companion object {
        internal const val TAG = "com.zenvitec.buzzlib.imageloader.adapter.uil.UilAdapter"
    }

    override fun destroy() {
        uil.destroy()
    }

    override fun displayImage(url: String?, view: ImageView) {
        uil.displayImage(url, view)
    }

    override fun preloadImage(url: String?) {
        // Loads with no target view and no listener, so nothing is shown or reported.
        uil.loadImage(url, null)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        // A per-call priority cannot be applied because UIL fixes thread priority at init, so it
        // is only logged.
        options.priority?.let {
            BuzzLog.d(TAG, "UIL cannot loading priority after initialization")
        }

        val builder = DisplayImageOptions.Builder()
        options.imageOptions.loadingImageResourceId?.let { builder.showImageOnLoading(it) }
        options.imageOptions.errorImageResourceId?.let { builder.showImageOnFail(it) }
        options.imageOptions.emptyUrlImageResourceId?.let { builder.showImageForEmptyUri(it) }
        options.imageOptions.bitmapProcessor?.let { imageProcessor ->
            builder.postProcessor { bitmap ->
                imageProcessor.processPostProcess(bitmap)
            }
        }
        // The per-call bitmap config wins, otherwise the Config default applies; for example, a
        // null option with Config set to RGB_565 builds with RGB_565.
        options.imageOptions.bitmapConfig?.let {
            builder.bitmapConfig(options.imageOptions.bitmapConfig)
        } ?: builder.bitmapConfig(config.bitmapConfig)
        // Same rule for memory and disk caching: null means use the Config value, while false
        // turns caching off for this call only.
        if (options.cacheOptions.isMemoryCached != null) {
            builder.cacheInMemory(options.cacheOptions.isMemoryCached!!)
        } else {
            builder.cacheInMemory(config.cacheConfig.isMemoryCached)
        }
        if (options.cacheOptions.isDiskCached != null) {
            builder.cacheOnDisk(options.cacheOptions.isDiskCached!!)
        } else {
            builder.cacheOnDisk(config.cacheConfig.isDiskCached)
        }

        val displayOption = builder.build()
        // Null when no listener was given, so UIL gets no callback.
        val listener = createUilListener(options.imageLoaderListener)
        uil.displayImage(url, view, displayOption, listener)
    }

    // Forwards UIL loading callbacks to the given listener, if any
    private fun createUilListener(listener: Options.ImageLoaderListener?): ImageLoadingListener? =
        listener?.let { loadListener ->
            object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    loadListener.onLoadingComplete(imageUri, loadedImage)
                }

                // Only the URI is forwarded; the failure reason is dropped.
                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    loadListener.onLoadingFailed(imageUri)
                }
            }
        }
}
