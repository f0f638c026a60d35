package com.zenvitec.buzzad.browser

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.base.R

/**
 * The in-app browser as a fragment: shows the landing of its URL, with a guide over it that tells
 * the user to stay for the reward until the guide is closed. Its page loads reach BuzzAdBrowser's
 * listeners.
 */
class BuzzAdBrowserFragment : Fragment() {
    private var webView: WebView? = null
    private var landingRewardGuide: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val browser = BuzzAdBrowser.getInstance(context)
        val web = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = Unit

                override fun onPageFinished(view: WebView?, url: String?) {
                    browser.notifyPageLoaded(url)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) browser.notifyPageLoadError()
                }
            }
        }
        val guide = TextView(context).apply {
            setText(R.string.buzz_browser_landing_reward_guide_rewards)
            setBackgroundColor(0xE6212121.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            visibility = if (arguments?.getBoolean(ARG_SHOW_GUIDE, false) == true) View.VISIBLE else View.GONE
            setOnClickListener { showLandingRewardGuide(false) }
        }
        webView = web
        landingRewardGuide = guide
        arguments?.getString(ARG_URL)?.let { web.loadUrl(it) }
        return FrameLayout(context).apply {
            addView(web, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(guide, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    /** Shows or hides the guide to stay on the landing for the reward. */
    fun showLandingRewardGuide(show: Boolean) {
        landingRewardGuide?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        landingRewardGuide = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "com.zenvitec.buzzad.browser.ARG_URL"
        private const val ARG_SHOW_GUIDE = "com.zenvitec.buzzad.browser.ARG_SHOW_GUIDE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String, showLandingRewardGuide: Boolean = false): BuzzAdBrowserFragment =
            BuzzAdBrowserFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putBoolean(ARG_SHOW_GUIDE, showLandingRewardGuide)
                }
            }
    }
}
