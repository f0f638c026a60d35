/*
 * Forwards every call unchanged to the wrapped adapter, which it also implements, so callers
 * depend on one type whichever library backs it. Priority holds the loading levels that adapters
 * map.
 */
package com.zenvitec.buzzlib.imageloader

import android.widget.ImageView

open class ImageLoader constructor(private val adapter: ImageLoaderAdapter) :
    ImageLoaderAdapter {

    enum class Priority {
        LOW,
        MEDIUM,
        HIGH
    }

    override fun displayImage(url: String?, view: ImageView) {
        adapter.displayImage(url, view)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        adapter.displayImage(url, view, options)
    }

    override fun destroy() {
        adapter.destroy()
    }

    override fun preloadImage(url: String?) {
        adapter.preloadImage(url)
    }
}
