/*
 * Hosts the verification page in a full-screen web dialog. newInstance puts the theme and the JSON
 * form of the web info into the fragment arguments, and copies the scheme actions onto the
 * instance itself. initContent reads the web info back from the arguments, inflates the layout and
 * adds the web view made by createWindow to its container. activityCreated then loads the page
 * URL.
 */
package com.callalin.platform.ui.auth.turnstile

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.databinding.NuiTurnstileWebviewContainerBinding
import com.callalin.platform.ui.web.NUIWebDialogBase
import com.callalin.platform.ui.web.NUIWebInfo
import com.callalin.platform.ui.web.NUIWebView

@SuppressLint("ValidFragment")
internal class NUITurnstileDialog : NUIWebDialogBase() {

    companion object {
        const val TAG = "NUITurnstileDialog"

        @JvmStatic
        fun newInstance(activity: Activity, webInfo: NUIWebInfo): NUITurnstileDialog {
            val dialog = NUITurnstileDialog()
            val bundle = Bundle().apply {
                putInt("android:theme", NUIDialogBase.getToyDefaultTheme(activity))
                putString(KEY_WEB_INFO, NXPJsonUtil.toJsonString(webInfo))
            }
            dialog.arguments = bundle
            // Scheme actions are set on the instance rather than in the arguments bundle, so only
            // this instance carries them.
            dialog.schemeActions = webInfo.schemeActions
            return dialog
        }
    }

    /**
     * The binding is inflated lazily with the activity's inflater, on first use in initContent.
     */
    private val binding: NuiTurnstileWebviewContainerBinding by lazy {
        NuiTurnstileWebviewContainerBinding.inflate(activity.layoutInflater)
    }

    override fun initContent(dialog: Dialog) {
        // A missing key falls back to "{}"; the !! operators throw if the arguments are null or
        // the JSON parses to null.
        val json = arguments!!.getString(KEY_WEB_INFO, "{}")
        webInfo = NXPJsonUtil.fromObject(json, NUIWebInfo::class.java)!!

        dialog.setContentView(binding.root)
        webViewContainer = binding.container
        // This adds whatever createWindow stored in currentWebView, sized to fill the container.
        webViewContainer?.addView(
                currentWebView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        )
    }

    override fun activityCreated() {
        super.activityCreated()

        // The page load waits until the activity is created, after initContent has attached the
        // web view.
        loadURL(webInfo.url)
    }

    override fun getScreenName(): String {
        return TAG
    }

    override fun createWindow(): NUIWebView? {
        NUIWebView(activity).also { webView ->
            val client = NUITurnstileWebViewClient(activity).apply {
                // The client shares the scheme actions from newInstance, so RESPONSE_SCHEME
                // navigations can reach the NUITurnstile listener.
                schemeActions = this@NUITurnstileDialog.schemeActions
                webViewListener = this@NUITurnstileDialog
            }
            webView.webViewClient = client
            webView.chromeClient.delegate = this@NUITurnstileDialog
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The web view is transparent, so the dialog theme shows behind the page.
            webView.webView.setBackgroundColor(Color.TRANSPARENT)
            // Stored so that initContent can attach it; it is also the return value.
            currentWebView = webView
        }
        return currentWebView
    }
}
