/*
 * Shows a privacy page loaded from a URL in a scroll-aware web view, with a horizontal bar
 * tracking scroll position and an optional banner ad. onCreate reads the PrivacyParcel stored
 * under "parcel:privacy" and closes silently when it is absent. Otherwise onAfterCreated styles
 * the header, picks the bar drawable for the service type, attaches the scroll callback, loads the
 * URL and sets up the banner. Back presses first step back through the web view's history and
 * leave the activity only when there is no earlier page. The banner view receives the activity's
 * pause, resume and destroy calls.
 */
package com.zenrovel.cashblock.product.component.support.view.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.widget.xwebview.IXWebViewScrollCallback
import com.zenrovel.cashblock.product.component.support.R
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.base.parcel.PrivacyParcel
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityPrivacyViewBinding
import androidx.core.content.ContextCompat

class PrivacyViewActivity : AppBaseActivity() {
    override val sourceName: String
        get() = "PrivacyViewActivity"

    private val vb: AcbComponentSupportActivityPrivacyViewBinding by lazy {
        AcbComponentSupportActivityPrivacyViewBinding.inflate(LayoutInflater.from(this))
    }
    private val parcel: PrivacyParcel? by lazy { this.extraParcel<PrivacyParcel>("parcel:privacy") }

    private fun onAfterCreated(parcel: PrivacyParcel) {
        val blockStyle = ResourceFactory.getBlockStyle(this, parcel.blockServiceType)
        setColorStyle(blockStyle.statusBar)
        vb.headerView.also {
            it.setButtonActionClose { finish() }
            it.applyStyle(
                headerType = parcel.headerType,
                blockServiceType = parcel.blockServiceType
            )
        }
        vb.also {
            it.horizontalProgress.progressDrawable = ContextCompat.getDrawable(
                this,
                when (parcel.blockServiceType) {
                    BlockServiceType.ROULETTE -> R.drawable.acb_component_support_dr_roulette_horizontal_progressbar
                    BlockServiceType.OFFERWALL -> R.drawable.acb_component_support_dr_ofw_horizontal_progressbar
                }
            )
            // progress bar follows the web page scroll position
            it.content.scrollDetector = (object : IXWebViewScrollCallback {
                override fun onScrollCompute(view: WebView, l: Int, t: Int, wh: Int) {
                    view?: return
                    vb.horizontalProgress.also { progress ->
                        progress.max = t - wh
                        progress.progress = l
                    }
                }
            })
            // The scroll detector is attached before loading, so the bar can follow the page from
            // its first scroll.
            it.content.loadUrl(parcel.url)
        }
        val viewBannerProperty = remoteProperty.getBannerViewProperty(
            serviceType = parcel.blockServiceType,
        ).subViewBottomBanner
        // The remote banner property for this service type decides whether the ad slot is shown
        // and requested or removed from the layout.
        if (viewBannerProperty.isAvailable) {
            vb.bannerLinearAdView.visibility = View.VISIBLE
            vb.bannerLinearAdView.setPlacementId(viewBannerProperty.apid)
            vb.bannerLinearAdView.requestAd()
        } else {
            vb.bannerLinearAdView.visibility = View.GONE
        }
    }

    private fun onWebViewBackPressed() {
        if (vb.content.canGoBack()) {
            vb.content.goBack()
        } else {
            // Calling super skips the override below, which avoids recursion and gives the default
            // back behaviour once the history is exhausted.
            super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        onWebViewBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(
            contentView = vb.root,
            screenName = "block:product:support:privacy-view",
            props = mapOf(
                "serviceName" to (parcel?.blockServiceType?.value ?: "core"),
            )
        )
        when (val resParcel = parcel) {
            null -> {
                // Unlike the notice screen, a missing parcel closes this screen without a toast.
                this.finish()
            }
            else -> onAfterCreated(resParcel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vb.bannerLinearAdView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        vb.bannerLinearAdView.onPause()
    }

    override fun onResume() {
        super.onResume()
        vb.bannerLinearAdView.onResume()
    }

    @Keep
    companion object {
        fun open(
            activity: Activity,
            parcel: PrivacyParcel,
            finish: Boolean = false,
        ) {
            Intent(activity, PrivacyViewActivity::class.java).also {
                it.putExtra("parcel:privacy", parcel)
                // If an instance of this activity is already in the task, the activities above it
                // are cleared, so reopening does not stack copies of the screen.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.launch(it, null, finish)
            }
        }
    }
}
