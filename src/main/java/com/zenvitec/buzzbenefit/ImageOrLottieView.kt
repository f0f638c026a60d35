package com.zenvitec.buzzbenefit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.bumptech.glide.Glide

/**
 * Shows an entry point's art from its URL: a Lottie animation for a .json URL, an image otherwise.
 * The placeholder shows while it loads and stays if it can't be had.
 */
class ImageOrLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val lottieView = LottieAnimationView(context).apply { visibility = View.GONE }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(lottieView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setUrl(url: String, @DrawableRes placeholderResId: Int) {
        imageView.setImageResource(placeholderResId)
        imageView.visibility = View.VISIBLE
        lottieView.visibility = View.GONE
        if (url.isEmpty()) return
        if (url.substringBefore('?').endsWith(".json", ignoreCase = true)) {
            lottieView.setFailureListener(LottieListener { imageView.visibility = View.VISIBLE; lottieView.visibility = View.GONE })
            lottieView.setAnimationFromUrl(url)
            lottieView.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
            lottieView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            lottieView.playAnimation()
        } else {
            Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView)
        }
    }
}
