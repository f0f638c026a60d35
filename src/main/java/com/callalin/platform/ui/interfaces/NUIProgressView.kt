package com.callalin.platform.ui.interfaces

import android.view.View

/**
 * A screen whose progress is shown by one view: shown while visible.
 */
interface NUIProgressView<T : View> {
    val progressView: T

    fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressView.visibility = View.GONE
    }

    fun isShowingProgress(): Boolean = progressView.visibility == View.VISIBLE
}
