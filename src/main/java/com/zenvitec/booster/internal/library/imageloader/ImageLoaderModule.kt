package com.zenvitec.booster.internal.library.imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import dagger.Module
import dagger.Provides

@Module
internal abstract class ImageLoaderModule {
    companion object {
        /** Glide loads the booster's images; a missing address clears the view. */
        @Provides
        fun providesImageLoader(): ImageLoader = object : ImageLoader {
            override fun load(imageView: ImageView, url: String?) {
                if (url.isNullOrEmpty()) {
                    imageView.setImageDrawable(null)
                } else {
                    Glide.with(imageView).load(url).into(imageView)
                }
            }
        }
    }
}
