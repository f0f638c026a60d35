package com.zenvitec.buzzbanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A banner slot: [load] fetches the banner of [config] and shows it inside.
 */
class BuzzBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var config: BuzzBannerConfig? = null
    var listener: BuzzBannerViewListener? = null
    private var adLoader: BuzzBannerAdLoader? = null

    fun load() {
        val config = config ?: BuzzBanner().defaultBuzzBannerConfig ?: return
        adLoader?.onDestroy()
        adLoader = BuzzBannerAdLoader(context, config.placementId, config.bannerSize, object : BuzzBannerAdLoader.BuzzBannerAdLoaderListener {
            override fun onLoaded(adView: View, size: BuzzBanner.BannerSize) {
                removeAllViews()
                addView(adView)
                listener?.onLoaded()
            }

            override fun onClicked() {
                listener?.onClicked()
            }

            override fun onFailed(error: AdError) {
                listener?.onFailed(error)
            }
        }).also { it.requestAd() }
    }

    override fun onDetachedFromWindow() {
        adLoader?.onDestroy()
        adLoader = null
        super.onDetachedFromWindow()
    }
}
