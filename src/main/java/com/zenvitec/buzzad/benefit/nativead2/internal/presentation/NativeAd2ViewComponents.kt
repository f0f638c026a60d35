package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzbenefit.buzznative.BuzzMediaView
import com.zenvitec.buzzbenefit.buzznative.BuzzNativeAdView
import com.bumptech.glide.Glide

/**
 * The views of one native 2.0 ad: the ad view and, inside it, the media, title, description, icon
 * and call-to-action views. Binding an ad fills them and makes them the ad's clickable views.
 */
internal class NativeAd2ViewComponents(
    val buzzNativeAdView: BuzzNativeAdView,
    val buzzMediaView: BuzzMediaView,
    val titleTextView: TextView?,
    val descriptionTextView: TextView?,
    val iconImageView: ImageView?,
    val ctaView: View?,
    val clickableViews: List<View> = emptyList(),
) {
    fun bindNativeAd(nativeAd: NativeAd, viewModel: NativeAd2ViewModel) {
        val creative = nativeAd.ad.creative
        titleTextView?.text = nativeAd.title
        descriptionTextView?.text = creative?.description
        iconImageView?.let { icon ->
            val iconUrl = creative?.iconUrl
            if (iconUrl.isNullOrEmpty()) icon.setImageDrawable(null) else Glide.with(icon.context).load(iconUrl).into(icon)
        }
        buzzNativeAdView.setViewModel(viewModel)
        buzzNativeAdView.setMediaView(buzzMediaView)
        buzzNativeAdView.nativeAd = nativeAd
        buzzNativeAdView.setClickableViews(listOfNotNull(buzzMediaView, titleTextView, descriptionTextView, iconImageView, ctaView) + clickableViews)
    }

    fun unbindNativeAd(nativeAd: NativeAd) {
        if (buzzNativeAdView.nativeAd == nativeAd) {
            buzzNativeAdView.clearClickableViews()
            buzzNativeAdView.nativeAd = null
        }
    }
}
