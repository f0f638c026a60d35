package com.callalin.platform.ui.board

import android.app.Activity
import android.webkit.WebView
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.NUIWebViewClient

/**
 * The batch notice's page loader (as the notice handled its links before): the notice
 * page itself loads in place; any other page opens as a separate web screen over the activity,
 * the notice staying as it is. The SDK's own schemes are handled as on every page.
 */
internal class BatchNoticeWebViewClient(
    private val requestUrl: String,
    private val dialog: NUIBatchNoticeDialog,
    private val activity: Activity?,
) : NUIWebViewClient(dialog.applicationContext ?: activity!!) {

    override fun shouldOverrideUrlLoadingImpl(view: WebView?, requestUrl: String?): Boolean {
        if (view == null || requestUrl.isNullOrEmpty() || requestUrl == this.requestUrl) {
            return false
        }
        if (!requestUrl.startsWith("http", ignoreCase = true)) {
            return super.shouldOverrideUrlLoadingImpl(view, requestUrl)
        }
        val activity = activity ?: return false
        NUIWeb.showWeb(activity, NUIWebInfo(requestUrl))
        return true
    }
}
