package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A landing opened as a card inside its screen's container (CardViewLauncher), added under the
 * tag "CardViewFragment": a web page whose back press goes back in its own history first.
 */
class CardViewLandingFragment : Fragment() {
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.webViewClient = WebViewClient()
        arguments?.getString(ARG_URL)?.let { view.loadUrl(it) }
        webView = view
        return view
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /** True when the back press was used here (the page went back). */
    fun onBackPressed(): Boolean {
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    companion object {
        const val TAG = "CardViewFragment"
        private const val ARG_URL = "url"
    }
}
