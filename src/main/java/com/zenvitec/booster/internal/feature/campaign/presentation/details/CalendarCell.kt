package com.zenvitec.booster.internal.feature.campaign.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenvitec.booster.internal.library.imageloader.ImageLoader
import javax.inject.Inject

/** One day of an attendance calendar: the day's stamp image. */
class CalendarCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    @Inject
    lateinit var imageLoader: ImageLoader

    private val imageView = ImageView(context).also { addView(it) }

    fun bind(imageUrl: String?) {
        imageLoader.load(imageView, imageUrl)
    }
}
