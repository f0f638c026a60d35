/*
 * Helpers for detaching views, running code once before the next draw, and finding a top-level
 * container for a view, preferring an Activity's content view over the view's own root hierarchy.
 */
package com.naver.ads.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.naver.ads.NasLogger

object ViewUtils {

    private val LOG_TAG: String = ViewUtils::class.java.simpleName

    @JvmStatic
    fun getParent(view: View): ViewGroup? {
        return view.parent as? ViewGroup
    }

    @JvmStatic
    fun removeFromParent(view: View) {
        getParent(view)?.removeView(view)
    }

    @JvmStatic
    fun addOnPreDrawListener(view: View, runnable: Runnable) {
        // The listener removes itself before running, so the runnable fires only on the first
        // pre-draw; returning true lets that frame draw.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                runnable.run()
                return true
            }
        })
    }

    @JvmStatic
    fun getTopmostView(baseView: View?): View? {
        val baseContext = baseView?.context

        // Only a context that is itself an Activity yields a view here; a wrapped context falls
        // through to the hierarchy-based lookup.
        val activityDecorView = if (baseView != null && baseContext != null) {
            getRootViewOrNull(baseContext)
        } else {
            null
        }

        val unattachedViewRoot = baseView?.let { getRootViewOrNull(baseView) }

        return (activityDecorView ?: unattachedViewRoot)
    }

    private fun getRootViewOrNull(baseView: View): View? {
        // Unattached views still return their detached hierarchy's topmost ancestor, possibly the
        // view itself, so this only logs a warning.
        if (!ViewCompat.isAttachedToWindow(baseView)) {
            NasLogger.w(LOG_TAG, "Attempting to call View#getRootView() on an unattached View.")
        }
        val rootView = baseView.rootView
        return rootView?.findViewById(android.R.id.content) ?: baseView.rootView
    }

    private fun getRootViewOrNull(baseContext: Context): View? {
        return if (baseContext is Activity) {
            val rootView = baseContext.window.decorView
            rootView.findViewById(android.R.id.content)
        } else {
            null
        }
    }

}
