package com.zenvitec.buzzlib.imageloader

import android.widget.ImageView

/**
 * What an image loading library does for the SDK.
 */
interface ImageLoaderAdapter {
    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun preloadImage(url: String?)

    fun destroy()
}
