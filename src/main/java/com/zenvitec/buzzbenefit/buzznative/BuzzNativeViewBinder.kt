package com.zenvitec.buzzbenefit.buzznative

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewComponents

/** Joins a [BuzzNative]'s ads to the views that show them. */
class BuzzNativeViewBinder private constructor(private val viewComponents: NativeAd2ViewComponents) {

    /** Shows the slot's ad in the views, and each next ad of the slot when it comes. */
    fun bind(buzzNative: BuzzNative) {
        buzzNative.bind(viewComponents)
    }

    class Builder {
        private var buzzNativeAdView: BuzzNativeAdView? = null
        private var buzzMediaView: BuzzMediaView? = null
        private var titleTextView: TextView? = null
        private var descriptionTextView: TextView? = null
        private var iconImageView: ImageView? = null
        private var buzzCtaView: View? = null

        fun buzzNativeAdView(view: BuzzNativeAdView) = apply { buzzNativeAdView = view }

        fun buzzMediaView(view: BuzzMediaView) = apply { buzzMediaView = view }

        fun titleTextView(view: TextView) = apply { titleTextView = view }

        fun descriptionTextView(view: TextView) = apply { descriptionTextView = view }

        fun iconImageView(view: ImageView) = apply { iconImageView = view }

        fun buzzCtaView(view: View) = apply { buzzCtaView = view }

        /** Throws IllegalStateException without the ad view or the media view. */
        fun build(): BuzzNativeViewBinder = BuzzNativeViewBinder(
            NativeAd2ViewComponents(
                checkNotNull(buzzNativeAdView) { "buzzNativeAdView is required" },
                checkNotNull(buzzMediaView) { "buzzMediaView is required" },
                titleTextView,
                descriptionTextView,
                iconImageView,
                buzzCtaView,
            ),
        )
    }
}
