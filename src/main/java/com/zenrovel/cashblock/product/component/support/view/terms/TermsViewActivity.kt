package com.zenrovel.cashblock.product.component.support.view.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.annotation.Keep
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.widget.xwebview.IXWebViewScrollCallback
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.base.parcel.TermsParcel
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityTermsViewBinding

/**
 * Shows the terms page (parcel.url) in a web view under the block's header, the progress bar
 * following the page's scroll; back walks the page history first.
 */
class TermsViewActivity : AppBaseActivity() {
    override val sourceName: String
        get() = "TermsViewActivity"

    private val vb: AcbComponentSupportActivityTermsViewBinding by lazy {
        AcbComponentSupportActivityTermsViewBinding.inflate(LayoutInflater.from(this))
    }
    private val parcel: TermsParcel? by lazy { this.extraParcel<TermsParcel>(TermsParcel.NAME) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(
            contentView = vb.root,
            screenName = "block:product:support:terms-view",
            props = mapOf("serviceName" to (parcel?.blockServiceType?.value ?: "core"))
        )
        val parcel = parcel ?: run {
            finish()
            return
        }
        setColorStyle(ResourceFactory.getBlockStyle(this, parcel.blockServiceType).statusBar)
        vb.headerView.setButtonActionClose { finish() }
        vb.headerView.applyStyle(headerType = parcel.headerType, blockServiceType = parcel.blockServiceType)
        vb.content.scrollDetector = object : IXWebViewScrollCallback {
            override fun onScrollCompute(xWebView: WebView, scrollOffset: Int, scrollRange: Int, scrollExtent: Int) {
                vb.horizontalProgress.max = scrollRange - scrollExtent
                vb.horizontalProgress.progress = scrollOffset
            }
        }
        vb.content.loadUrl(parcel.url)
        val banner = remoteProperty.getBannerViewProperty(serviceType = parcel.blockServiceType).subViewBottomBanner
        if (banner.isAvailable) {
            vb.bannerLinearAdView.visibility = View.VISIBLE
            vb.bannerLinearAdView.setPlacementId(banner.apid)
            vb.bannerLinearAdView.requestAd()
        } else {
            vb.bannerLinearAdView.visibility = View.GONE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (vb.content.canGoBack()) vb.content.goBack() else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        vb.bannerLinearAdView.onPause()
    }

    override fun onResume() {
        super.onResume()
        vb.bannerLinearAdView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        vb.bannerLinearAdView.onDestroy()
    }

    @Keep
    companion object {
        fun open(activity: Activity, parcel: TermsParcel, finish: Boolean = false) {
            Intent(activity, TermsViewActivity::class.java).also {
                it.putExtra(TermsParcel.NAME, parcel)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.launch(it, null, finish)
            }
        }
    }
}
