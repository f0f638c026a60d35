/*
 * Shows the batch notice web page in a dialog built on NUIWebDialogBase. The binding inflates
 * lazily and registers its web view as the current one, so createView and activityCreated work on
 * the same views. activityCreated builds the notice URI, sets the web info and client, and loads
 * the page. It then sizes the layout for the orientation, and does so again on each configuration
 * change.
 */
package com.callalin.platform.ui.board

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.callalin.core_ktx.core.extensions.dpToPx
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.ui.R
import com.callalin.platform.ui.databinding.NuiBatchNoticeBinding
import com.callalin.platform.ui.util.toCurrentColorSystemUri
import com.callalin.platform.ui.web.NUIWebDialogBase
import com.callalin.platform.ui.web.NUIWebInfo

/**
 * 일괄 공지(batch notice) 웹 페이지를 표시하는 Dialog
 */
@SuppressLint("ValidFragment")
class NUIBatchNoticeDialog : NUIWebDialogBase() {

    override fun getScreenName(): String = screenName
    private val screenName = "batch_notice"
    /**
     * The first access inflates with the activity's inflater, so it needs an attached activity;
     * later accesses reuse the same views.
     */
    private val binding by lazy {
        NuiBatchNoticeBinding.inflate(activity.layoutInflater, null, false).apply {
            setCurrentWebView(this.webView)
        }
    }

    private fun batchNoticeWebViewClient(requestUrl: String): BatchNoticeWebViewClient {
        return BatchNoticeWebViewClient(requestUrl, this, activity)
    }

    private fun updateLayoutParams(orientation: Int) {
        ToyLog.dd("NUIBatchNoticeDialog : updateLayoutParams(orientation: $orientation)")
        // Landscape gives ratio "600 : 320" with 80dp side margins; any other orientation gives
        // "324 : 553" with 18dp.
        val ratio = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "600 : 320"
        } else {
            "324 : 553"
        }
        val margin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 80f.dpToPx() else 18f.dpToPx()
        (binding.rootView.layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = ratio
            leftMargin = margin.toInt()
            rightMargin = margin.toInt()
            // Assigning the params back requests a new layout, so the new ratio and margins take
            // effect.
            binding.rootView.layoutParams = this
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutParams(newConfig.orientation)
    }

    override fun activityCreated() {
        super.activityCreated()

        val batchNoticeUri = NUIOperate.getBatchNoticeUri().toCurrentColorSystemUri(activity).toString()
        setWebInfo(NUIWebInfo(batchNoticeUri, false))
        currentWebView.webViewClient = batchNoticeWebViewClient(batchNoticeUri)
        // With multiple-window support off, new-window requests from the page do not open separate
        // windows.
        currentWebView.webView.settings.setSupportMultipleWindows(false)
        loadURL(batchNoticeUri)
        // The orientation comes from the system configuration, not the activity's resources.
        updateLayoutParams(Resources.getSystem().configuration.orientation)

        binding.btnClose.apply {
            setOnClickListener {
                // Allowing state loss lets the dialog close even after its state has been saved.
                dismissAllowingStateLoss()
            }
            setCloseButton(this)
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): NUIBatchNoticeDialog {
            return NUIBatchNoticeDialog().apply {
                val bundle = Bundle()
                // The full-screen theme travels in the arguments under the "android:theme" key.
                bundle.putInt("android:theme", R.style.ToyDialogThemeFullScreen)
                arguments = bundle
            }
        }
    }
}
