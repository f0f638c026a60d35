package com.zenrovel.cashblock.unit.adcash.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.loader.BannerAdLoader
import com.zenrovel.cashblock.unit.adcash.ADCashSDK

/**
 * The blocks' banner slot: holds the banner that the ADCash loader fills for its placement (a
 * 320x50 banner); a failed request leaves it empty. Its owner screen passes on its own pause,
 * resume and destroy.
 */
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var placementId: String = ""
    private var loader: BannerAdLoader? = null

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    /**
     * Without a placement, or outside an activity, nothing is asked for.
     */
    fun requestAd() {
        val activity = ownerActivity(context) ?: return
        if (placementId.isEmpty()) return
        loader?.onDestroy()
        ADCashSDK.applyAgeVerified()
        loader = BannerAdLoader(activity, placementId, BannerAdSize.W320XH50, object : BannerAdLoader.BannerListener {
            override fun onLoaded(adView: View, size: BannerAdSize) {
                removeAllViews()
                (adView.parent as? FrameLayout)?.removeView(adView)
                addView(adView)
            }

            override fun onFailed(error: AdError) {
                removeAllViews()
            }

            override fun onClicked() = Unit
        }).also { it.requestAd() }
    }

    fun onResume() {
        loader?.onResume()
    }

    fun onPause() {
        loader?.onPause()
    }

    fun onDestroy() {
        loader?.onDestroy()
        loader = null
        removeAllViews()
    }

    private fun ownerActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> ownerActivity(context.baseContext)
        else -> null
    }
}
