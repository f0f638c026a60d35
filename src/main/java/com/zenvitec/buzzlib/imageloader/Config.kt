package com.zenvitec.buzzlib.imageloader

import android.graphics.Bitmap

/**
 * Image loader settings; [imageLoaderConfig] builds one from the defaults.
 */
class Config(
    val cacheConfig: CacheConfig = CacheConfig(),
    val timeoutConfig: TimeoutConfig = TimeoutConfig(),
    val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM,
) {
    class CacheConfig(
        val isMemoryCached: Boolean = true,
        val isDiskCached: Boolean = true,
        val cacheDirectoryName: String = "zenvitec-image-cache",
        val maxCacheSize: Long = 50L * 1024 * 1024,
    )

    class TimeoutConfig(
        val connectTimeoutLimit: Long = 5_000L,
        val readTimeoutLimit: Long = 20_000L,
    )

    class Builder {
        var cacheConfig = CacheConfig()
        var timeoutConfig = TimeoutConfig()
        var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
        var priority = ImageLoader.Priority.MEDIUM

        fun build() = Config(cacheConfig, timeoutConfig, bitmapConfig, priority)
    }
}

fun imageLoaderConfig(block: Config.Builder.() -> Unit): Config = Config.Builder().apply(block).build()
