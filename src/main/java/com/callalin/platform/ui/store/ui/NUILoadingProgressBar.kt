/*
 * Shows and hides a large spinner over an activity's content, and blocks touches on that
 * activity's window while it is shown. show builds the spinner on first use, centres it in a
 * full-size RelativeLayout appended with addContentView, and then sets FLAG_NOT_TOUCHABLE. hide
 * detaches the layout, clears the flag and drops every reference, so the next show builds it
 * again. Both post to the main handler, so they run in call order on the UI thread, and the three
 * fields are only touched there.
 */
package com.callalin.platform.ui.store.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.callalin.core.util.NXActivityUtil

class NUILoadingProgressBar {
    private var progressbar: ProgressBar? = null
    private var progressLayout: RelativeLayout? = null
    private var window: Window? = null
    /**
     * Returns null without side effects when activity is null; otherwise it also stores the layout
     * and window that hide needs later.
     */
    private fun createProgressBar(activity: Activity?): ProgressBar? {
        if(activity == null) return null
        val mProgressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(false);
        this.progressbar = mProgressBar

        progressLayout = RelativeLayout(activity)

        progressLayout?.setGravity(Gravity.CENTER)
        progressLayout?.addView(mProgressBar)

        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        // MATCH_PARENT makes the overlay cover the whole content area, and the layout's CENTER
        // gravity keeps the spinner in the middle.
        activity.addContentView(progressLayout, params)
        window = activity.window
        return progressbar
    }

    fun hide() {

        NXActivityUtil.getMainHandler().post(Runnable
        {
            // Calling hide when nothing is shown, or calling it twice, does nothing.
            if(progressbar == null) return@Runnable

            progressbar?.visibility = View.GONE
            progressLayout?.removeView(progressbar)
            progressLayout?.parent.let {
                (it as ViewManager).removeView(progressLayout)
            }
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window = null
            progressbar = null
            progressLayout = null
        })

    }

    fun show(activity: Activity?) {

        NXActivityUtil.getMainHandler().post(Runnable
        {
            // An existing spinner is reused, so repeated show calls add only one overlay; window
            // is set only when creation succeeded.
            progressbar ?: run {
                progressbar = createProgressBar(activity)
                if(progressbar == null) return@Runnable
            }

            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            progressbar?.visibility = View.VISIBLE
        })

    }

}
