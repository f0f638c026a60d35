package com.callalin.platform.ui.board

import android.app.Activity
import com.callalin.platform.ui.web.NUIWebDialog
import com.callalin.platform.ui.web.NUIWebInfo

/**
 * Opens a web page in a [NUIWebDialog] over the activity, and reaches the one shown there later
 * (to close it or run script in it) by its fragment tag.
 */
object NUIWeb {
    private const val TAG = "NUIWeb"

    /**
     * @param closeListener hears (screen name, close reason) when the user closes the page
     */
    @JvmStatic
    @JvmOverloads
    fun showWeb(
        activity: Activity,
        webInfo: NUIWebInfo,
        fullScreen: Boolean = true,
        closeListener: ((String, Int) -> Unit)? = null,
    ) {
        NUIWebDialog.newInstance(activity, webInfo, fullScreen).apply {
            setCloseListener(closeListener)
        }.showDialog(activity, TAG)
    }

    /** Closes the page shown over the activity; its close listener hears CLOSE_BY_PAGE. */
    @JvmStatic
    fun closeWeb(activity: Activity) {
        shownDialog(activity)?.closeByPage()
    }

    @JvmStatic
    fun evaluateJavascript(activity: Activity, script: String) {
        shownDialog(activity)?.evaluateJavascript(script)
    }

    private fun shownDialog(activity: Activity): NUIWebDialog? =
        activity.fragmentManager.findFragmentByTag(TAG) as? NUIWebDialog
}
