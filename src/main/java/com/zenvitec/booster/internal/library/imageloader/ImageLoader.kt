package com.zenvitec.booster.internal.library.imageloader

import android.widget.ImageView

/** Loads an image from its address into a view. */
interface ImageLoader {
    fun load(imageView: ImageView, url: String?)
}
