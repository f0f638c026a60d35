package com.callalin.platform.ui.board

import android.app.Activity
import android.webkit.WebView
import com.callalin.platform.ui.web.NUIWebViewClient

/**
 * The event page's loader: links load as on every SDK page; a page that fails to load ends the
 * event page: the view model reports FAILURE_WEB_FRONT to the dialog's listener and the dialog goes.
 */
internal class NUIEventBuilderDialogWebViewClient(
    private val dialog: NUIEventBuilderDialog,
    private val activity: Activity?,
) : NUIWebViewClient(dialog.applicationContext ?: activity!!) {

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        val activity = activity ?: return
        dialog.viewModel.onReceivedError(activity, errorCode, description.orEmpty(), failingUrl.orEmpty()) { code, message, props, productId, linkType ->
            dialog.listener.invoke(code, message, props, productId, linkType as Int)
        }
        dialog.dismissAllowingStateLoss()
    }
}
