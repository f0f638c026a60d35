/*
 * Shows one notice's title, date and HTML body, with an optional bottom banner ad. onCreate reads
 * the NoticeParcel stored under "parcel:notice" and sets the content view. If the parcel is
 * missing, it shows an error toast and closes; otherwise it passes control to onAfterCreated. That
 * method styles the header and status bar, starts observing the view model, then requests the
 * notice, so the views fill only when a Complete result arrives. The banner view receives the
 * activity's pause, resume and destroy calls, and callers start the screen through the companion
 * open method.
 */
package com.zenrovel.cashblock.product.component.support.view.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataViewModelResult
import com.zenrovel.cashblock.domain.resource.style.ResourceFactory
import com.zenrovel.cashblock.domain.support.extension.extraParcel
import com.zenrovel.cashblock.domain.support.extension.launch
import com.zenrovel.cashblock.library.toast.ToastView
import com.zenrovel.cashblock.product.component.support.R
import com.zenrovel.cashblock.product.component.support.base.AppBaseActivity
import com.zenrovel.cashblock.product.component.support.base.parcel.NoticeParcel
import com.zenrovel.cashblock.product.component.support.base.viewmodel.NoticeViewViewModel
import com.zenrovel.cashblock.product.component.support.databinding.AcbComponentSupportActivityNoticeViewBinding

class NoticeViewActivity : AppBaseActivity() {
    override val sourceName: String
        get() = "NoticeViewActivity"

    private val vb: AcbComponentSupportActivityNoticeViewBinding by lazy {
        AcbComponentSupportActivityNoticeViewBinding.inflate(LayoutInflater.from(this))
    }
    private val parcel: NoticeParcel? by lazy { this.extraParcel<NoticeParcel>("parcel:notice") }
    private val viewModel: NoticeViewViewModel by lazy { NoticeViewViewModel.create(application, this) }

    private fun onAfterCreated(parcel: NoticeParcel) {
        val blockStyle = ResourceFactory.getBlockStyle(this, parcel.blockServiceType)
        setColorStyle(blockStyle.statusBar)
        vb.headerView.also {
            it.setButtonActionClose { finish() }
            it.applyStyle(
                headerType = parcel.headerType,
                blockServiceType = parcel.blockServiceType
            )
        }
        this.viewModel.result.observe(this) {
            when (it) {
                is InteractDataViewModelResult.InProgress -> {
                    loadingView?.show(false)
                }
                is InteractDataViewModelResult.Error -> {
                    // An error hides the loader, tells the user and closes the screen instead of
                    // leaving an empty page.
                    loadingView?.dismiss()
                    ToastView.show(this, R.string.acb_resource_string_message_error)
                    finish()
                }
                is InteractDataViewModelResult.Complete -> {
                    loadingView?.dismiss()
                    vb.noticeTitle.text = it.result.subject
                    // A null noticeDateTime sets the date text to null; otherwise the date is
                    // written as four-digit year, month and day joined by dots.
                    vb.noticeDate.text = it.result.noticeDateTime?.toString("yyyy.MM.dd")
                    // The body is inserted as a format argument into a string-resource HTML
                    // template, and the result is loaded directly as UTF-8 HTML.
                    vb.noticeContent.loadData(
                        getString(R.string.acb_component_support_string_notice_detail_html, it.result.body),
                        "text/html; charset=utf-8",
                        "UTF-8"
                    )
                }
            }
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
        // With no noticeId no request is sent, so no result arrives and only the styled header and
        // banner appear.
        parcel.noticeId?.let { this.viewModel.request(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWith(
            contentView = vb.root,
            screenName = "block:product:support:notice-view",
            props = mapOf(
                "serviceName" to (parcel?.blockServiceType?.value ?: "core"),
            )
        )
        when (val resParcel = parcel) {
            null -> {
                ToastView.show(this, R.string.acb_resource_string_message_error)
                finish()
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
            parcel: NoticeParcel,
            finish: Boolean = false,
        ) {
            Intent(activity, NoticeViewActivity::class.java).also {
                it.putExtra("parcel:notice", parcel)
                // If an instance of this activity is already in the task, the activities above it
                // are cleared, so repeated opens do not stack copies of the screen.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.launch(it, null, finish)
            }
        }
    }
}
