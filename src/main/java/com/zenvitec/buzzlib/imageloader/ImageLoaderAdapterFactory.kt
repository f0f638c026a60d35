package com.zenvitec.buzzlib.imageloader

interface ImageLoaderAdapterFactory {
    fun create(): ImageLoaderAdapter

    @Deprecated("Use create()")
    fun create(config: Config): ImageLoaderAdapter
}
