/*
 * Builds image loader adapters over the Universal Image Loader singleton. create() builds a
 * default config and initializes the global loader from it, but only when the loader is not yet
 * initialized. It then wraps the loader and the config in a UilAdapter. The loader configuration
 * maps the config's cache flags, bitmap config, thread priority and timeouts into UIL builders. It
 * picks a disk cache through a chain of fallbacks.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.cache.disc.DiskCache
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils
import java.io.IOException
import com.nostra13.universalimageloader.core.ImageLoader as UilImageLoader

class UilAdapterFactory(private val context: Context) : ImageLoaderAdapterFactory {

    /**
     * The config's memory and disk cache flags and its bitmap config become the loader's default
     * display options.
     */
    private fun createConfiguration(config: com.zenvitec.imageloader.Config): ImageLoaderConfiguration {
        val builder = ImageLoaderConfiguration.Builder(context).apply {
            defaultDisplayImageOptions(DisplayImageOptions.Builder()
                .cacheInMemory(config.cacheConfig.isMemoryCached)
                .cacheOnDisk(config.cacheConfig.isDiskCached)
                .bitmapConfig(config.bitmapConfig)
                .build())
            diskCache(createDiskCache(config))
            // Maps the three priorities onto Java thread priorities 1, 5 and 10.
            val priority = when (config.priority) {
                ImageLoader.Priority.LOW -> Thread.MIN_PRIORITY
                ImageLoader.Priority.MEDIUM -> Thread.NORM_PRIORITY
                ImageLoader.Priority.HIGH -> Thread.MAX_PRIORITY
            }
            threadPriority(priority)
            // toInt() narrows both timeout values; BaseImageDownloader reads them as milliseconds.
            imageDownloader(BaseImageDownloader(context, config.timeoutConfig.connectTimeoutLimit.toInt(), config.timeoutConfig.readTimeoutLimit.toInt()))
        }
        return builder.build()
    }

    private fun createDiskCache(config: com.zenvitec.imageloader.Config): DiskCache {

        // First tries an LRU cache in the app's individual cache subdirectory, limited to
        // maxCacheSize.
        return try {
            LruDiskCache(StorageUtils.getIndividualCacheDirectory(context, config.cacheConfig.cacheDirectoryName), DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
        } catch (e: IOException) {
            BuzzLog.e(TAG, e)
            // If that throws IOException, it retries the LRU cache in StorageUtils' reserve cache
            // directory.
            try {
                LruDiskCache(StorageUtils.getReserveDiskCacheDirectory(context, config.cacheConfig.cacheDirectoryName), DefaultConfigurationFactory.createFileNameGenerator(), config.cacheConfig.maxCacheSize)
            } catch (e: IOException) {
                BuzzLog.e(TAG, e)
                // As a last resort it uses an unbounded cache in the plain cache directory with no
                // reserve directory, so maxCacheSize does not apply.
                UnlimitedDiskCache(StorageUtils.getCacheDirectory(context), null, DefaultConfigurationFactory.createFileNameGenerator())
            }
        }
    }

    override fun create(): ImageLoaderAdapter {
        val config = imageLoaderConfig { }
        // Only the first create() configures the shared loader. Later calls reuse it unchanged,
        // and the new config reaches only the adapter.
        if (!UilImageLoader.getInstance().isInited) {
            UilImageLoader.getInstance().init(createConfiguration(config))
        }
        return create(UilImageLoader.getInstance(), config)
    }

    /**
     * Ignores the passed config and delegates to create(), so the default config is used.
     */
    @Deprecated("")
    override fun create(config: com.zenvitec.imageloader.Config): ImageLoaderAdapter {
        return create()
    }

    /**
     * Wraps whatever loader and config are given, without checking or initializing the loader.
     */
    fun create(uilImageLoader: UilImageLoader, config: com.zenvitec.imageloader.Config) : ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }

    companion object {
        private const val TAG = "com.zenvitec.imageloader.adapter.uil.UilAdapterFactory"
    }
}
