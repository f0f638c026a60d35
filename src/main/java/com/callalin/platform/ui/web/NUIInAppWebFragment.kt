/*
 * Hosts an in-app browser inside a transparent FrameLayout that stacks NUIWebView children, where
 * the last child is the active page. onViewCreated adds the first web view, which loads
 * nuiInAppWeb.request, and starts collecting nuiInAppWeb.screenActionFlow on a main-thread scope
 * that onDestroyView cancels. Popup windows opened by pages go through the chrome-client delegate,
 * which pushes a new web view on top and pops it on closeWindow. A shared listener toggles the
 * progress bar, forwards load events to nuiInAppWeb and resets the screen action to IDLE.
 * nuiInAppWeb must be set through newInstance before the view is created, or no page is loaded.
 */
package com.callalin.platform.ui.web

import android.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.view.children
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Web
import com.callalin.platform.ui.board.NUIInAppWeb
import com.callalin.platform.ui.board.NUIInAppWebScreenAction
import com.callalin.platform.ui.common.NUIProgressBar
import com.callalin.platform.ui.interfaces.NUIProgressView
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.web.interfaces.NUIWebChromeClientContainerChecker
import com.callalin.platform.ui.web.interfaces.NUIWebViewListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class NUIInAppWebFragment : Fragment(), NUIProgressView<NUIProgressBar> {

    companion object {
        /**
         * Sets the lateinit field before the fragment is attached, because onViewCreated skips all
         * web setup when it is missing.
         */
        internal fun newInstance(nuiInAppWeb: NUIInAppWeb): NUIInAppWebFragment {
            return NUIInAppWebFragment().apply {
                this.nuiInAppWeb = nuiInAppWeb
            }
        }
    }

    lateinit var nuiInAppWeb: NUIInAppWeb
    /**
     * Only its children are cancelled in onDestroyView, so the scope stays usable if the view is
     * created again.
     */
    private val mainScope = MainScope()

    // True when popup windows are stacked over the main web view.
    private fun Fragment.containsWebViews(container: ViewGroup): Boolean {
        // The main page counts as one, so two children (main page plus one popup) gives true and a
        // lone page gives false.
        return container.children.count { it is NUIWebView } > 1
    }

    /**
     * The last NUIWebView child is the topmost one. This needs a created view holding at least one
     * web view, since last() throws on an empty sequence.
     */
    internal val Fragment.currentWebView
        get() = (view as ViewGroup).children.filterIsInstance<NUIWebView>().last()

    private fun removeLastWebView(container: ViewGroup) {
        // Pops the topmost popup, which makes the web view under it current again.
        container.removeView(container.children.filterIsInstance<NUIWebView>().last())
        if (this::nuiInAppWeb.isInitialized) {
            nuiInAppWeb.screenActionFlow.value = NUIInAppWebScreenAction.IDLE
        }
    }

    fun canGoBack(): Boolean {
        val container = (view as FrameLayout)
        // For example, with a popup stacked this is true even when no page has any history.
        return containsWebViews(container) || currentWebView.canGoBack()
    }

    fun goBack() {
        currentWebView.goBack()
    }

    fun close() {
        // commit() only schedules the removal, so closeListener runs before the fragment is
        // actually gone.
        fragmentManager.beginTransaction().remove(this).commit()
        if (this::nuiInAppWeb.isInitialized) {
            nuiInAppWeb.closeListener?.invoke()
        }
    }

    private val _webViewListener = object : NUIWebViewListener {
        override fun onStartedLoading(url: String?) {
            // Load callbacks can arrive after the fragment is detached, and these guards drop them
            // then.
            if (!isAdded) return
            showProgress()
            if (!this@NUIInAppWebFragment::nuiInAppWeb.isInitialized) return
            nuiInAppWeb.webViewListener?.onStartedLoading(url)
        }

        override fun onFinishedLoading(url: String?) {
            if (!isAdded) return
            hideProgress()
            if (!this@NUIInAppWebFragment::nuiInAppWeb.isInitialized) return
            // Recomputed after every finished load, so the host sees the back state for the page
            // now showing.
            nuiInAppWeb.canGoBack = canGoBack()
            nuiInAppWeb.webViewListener?.onFinishedLoading(url)
            nuiInAppWeb.screenActionFlow.value = NUIInAppWebScreenAction.IDLE
        }

        override fun onReceivedError(url: String?, result: NUIError?) {
            if (!isAdded) return
            hideProgress()
            if (!this@NUIInAppWebFragment::nuiInAppWeb.isInitialized) return
            nuiInAppWeb.webViewListener?.onReceivedError(url, result)
        }
    }

    /**
     * Every web view fills the container minus the margins from the settings.
     */
    private fun setWebViewLayout(webView: View, settings: NUIWebSettings) {
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = settings.margins.left
            marginEnd = settings.margins.right
            topMargin = settings.margins.top
            bottomMargin = settings.margins.bottom
        }

        if (!this::nuiInAppWeb.isInitialized) return
        nuiInAppWeb.screenActionFlow.value = NUIInAppWebScreenAction.IDLE
    }

    fun setWebViewsLayout(container: ViewGroup, webSettings: NUIWebSettings) {
        container.children.filterIsInstance<NUIWebView>().forEach {
            setWebViewLayout(it, webSettings)
        }
    }

    /**
     * The getter builds a new delegate on each access, and popups take theirs through the same
     * getter.
     */
    private val chromeClientDelegate: NUIWebChromeClientContainerChecker
        get() = object : NUIWebChromeClientContainerChecker {
            override fun closeWindow() {
                if (!isAdded) return
                view?.let {
                    val container = (it as FrameLayout)
                    if (!containsWebViews(container)) return
                    removeLastWebView(container)
                }
            }

            // Each popup gets the same listener and a delegate, so it can open popups of its own.
            // It is added to the container only while the fragment is added; otherwise it is
            // returned without being shown.
            override fun createWindow(): NUIWebView {
                return NUIWebView(activity).apply {
                    webViewListener = _webViewListener
                    chromeClient.delegate = chromeClientDelegate
                    if (this@NUIInAppWebFragment::nuiInAppWeb.isInitialized) {
                        setWebViewLayout(this, nuiInAppWeb.webSettings)
                    }
                    if (isAdded) {
                        view?.let {
                            (it as FrameLayout).addView(this)
                        }
                    }
                }
            }

            override fun didDismiss(): Boolean {
                // Reports dismissed only when the fragment is both not added and not visible.
                return !isAdded && !isVisible
            }

            // Full-screen content goes onto the root view above the whole container, while the
            // current web view is hidden until onHideCustomView restores it and removes that view.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
                currentWebView.apply {
                    visibility = View.GONE
                }
                this@NUIInAppWebFragment.view?.rootView
                    ?.let { it as? ViewGroup }
                    ?.addView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
            }

            override fun onHideCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
                currentWebView.apply {
                    visibility = View.VISIBLE
                }
                this@NUIInAppWebFragment.view?.rootView
                    ?.let { it as? ViewGroup }
                    ?.removeView(view)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The transparent background lets whatever lies under the fragment show through the
        // margins.
        return FrameLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without nuiInAppWeb the container stays empty, and later calls that use currentWebView
        // fail.
        if (!this::nuiInAppWeb.isInitialized) {
            ToyLog.d(Web.IN_APP_WEB_VIEW, "NUIInAppWeb should be initialized")
            return
        }

        (view as FrameLayout).addView(
            NUIWebView(activity).apply {
                webViewListener = _webViewListener
                load(nuiInAppWeb.request)
                setWebViewLayout(this@apply, nuiInAppWeb.webSettings)
                chromeClient.delegate = chromeClientDelegate
            }
        )
        // Started anew on each view creation, and ended by onDestroyView.
        mainScope.launch {
            nuiInAppWeb.screenActionFlow.collect(
                OnScreenActionCollector(
                    fragment = this@NUIInAppWebFragment,
                    nuiView = view
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops the flow collection but keeps the scope alive for a recreated view.
        mainScope.coroutineContext.cancelChildren()
    }

    override val progressView: NUIProgressBar
        get() {
            // The progress bar shares the current web view's layout params object, so it sits
            // within the same margins.
            return currentWebView.progressBar.also { progressBar ->
                currentWebView.layoutParams.let {
                    progressBar.layoutParams = (it as FrameLayout.LayoutParams)
                }
            }

        }

    /**
     * Only the topmost web view is paused, and the safe calls skip this when there is no view or
     * no web view.
     */
    override fun onPause() {
        super.onPause()
        (view as? ViewGroup)?.children?.filterIsInstance<NUIWebView>()?.lastOrNull()?.onPause()
    }

    /**
     * Resumes only the topmost web view, mirroring onPause.
     */
    override fun onResume() {
        super.onResume()
        (view as? ViewGroup)?.children?.filterIsInstance<NUIWebView>()?.lastOrNull()?.onResume()
    }
}
