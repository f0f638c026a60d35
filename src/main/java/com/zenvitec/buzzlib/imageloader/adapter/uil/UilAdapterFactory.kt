/*
 * Builds UIL-backed adapters and configures the process-wide UIL singleton on first use. create()
 * takes a default Config and, if UIL is not yet initialised, sets default display options, a disk
 * cache, thread priority and timeouts from it. It then returns an adapter over the singleton.
 * Later calls skip setup, so the first configuration stays in force.
 */
package com.zenvitec.buzzlib.imageloader.adapter.uil

import android.content.Context
import com.zenvitec.buzzlib.imageloader.Config
import com.zenvitec.buzzlib.imageloader.ImageLoaderAdapter
import com.zenvitec.buzzlib.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.buzzlib.imageloader.ImageLoader.Priority
import com.zenvitec.buzzlib.imageloader.imageLoaderConfig
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils
import com.zenvitec.buzzlib.logger.BuzzLog
import java.io.IOException

internal class UilAdapterFactory(private val context: Context) :
    ImageLoaderAdapterFactory {

    companion object {
        internal const val TAG = "com.zenvitec.buzzlib.imageloader.adapter.uil.UilAdapterFactory"
    }

    override fun create(): ImageLoaderAdapter {
        // An empty builder block yields the default Config, whose values both set up UIL and act
        // as per-call fallbacks in the adapter.
        val config = imageLoaderConfig {

        }
        // Setup runs only while UIL is uninitialised, so an earlier configuration, from here or
        // elsewhere, is left as it is.
        if (!ImageLoader.getInstance().isInited) {
            val uil = ImageLoader.getInstance()
            val builder = ImageLoaderConfiguration.Builder(context)
            val option = DisplayImageOptions.Builder()
                .cacheInMemory(config.cacheConfig.isMemoryCached)
                .cacheOnDisk(config.cacheConfig.isDiskCached)
                .bitmapConfig(config.bitmapConfig)
                .build()
            // These become UIL's defaults for display calls made without options, such as the
            // adapter's plain display and preload.
            builder.defaultDisplayImageOptions(option)
            // The disk cache falls back in three steps, each tried when the previous constructor
            // throws IOException. First an LRU cache capped at maxCacheSize in the folder from
            // getIndividualCacheDirectory. Then the same under that name in internal cache. Last
            // an uncapped cache at the cache root with no reserve directory.
            builder.diskCache(
                try {
                    LruDiskCache(
                        StorageUtils.getIndividualCacheDirectory(
                            context,
                            config.cacheConfig.cacheDirectoryName
                        ),
                        DefaultConfigurationFactory.createFileNameGenerator(),
                        config.cacheConfig.maxCacheSize
                    )
                } catch (e: IOException) {
                    BuzzLog.e(TAG, e)
                    try {
                        LruDiskCache(
                            // UIL's reserve directory: the named folder in the app's internal cache.
                            java.io.File(
                                StorageUtils.getCacheDirectory(context, false),
                                config.cacheConfig.cacheDirectoryName
                            ),
                            DefaultConfigurationFactory.createFileNameGenerator(),
                            config.cacheConfig.maxCacheSize
                        )
                    } catch (e1: IOException) {
                        BuzzLog.e(TAG, e1)
                        UnlimitedDiskCache(
                            StorageUtils.getCacheDirectory(context),
                            null,
                            DefaultConfigurationFactory.createFileNameGenerator()
                        )
                    }
                }
            )
            builder.threadPriority(
                when (config.priority) {
                    Priority.LOW -> {
                        Thread.MIN_PRIORITY
                    }
                    Priority.MEDIUM -> {
                        Thread.NORM_PRIORITY
                    }
                    Priority.HIGH -> {
                        Thread.MAX_PRIORITY
                    }
                }
            )
            builder.imageDownloader(
                BaseImageDownloader(
                    context,
                    config.timeoutConfig.connectTimeoutLimit.toInt(),
                    config.timeoutConfig.readTimeoutLimit.toInt()
                )
            )
            uil.init(builder.build())
        }
        // Whether it was just set up or already running, the adapter wraps the same singleton.
        val uil = ImageLoader.getInstance()
        return create(uil, config)
    }

    @Deprecated("Use create()")
    override fun create(config: Config): ImageLoaderAdapter {
        return create()
    }

    /**
     * Wraps a given UIL instance without touching its setup; config serves only as the adapter's
     * per-call fallback.
     */
    fun create(uilImageLoader: ImageLoader, config: Config): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }
}
