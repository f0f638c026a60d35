package com.callalin.platform.ui.interfaces

/** The progress indicator a navigation dialog shows over its fragments. */
interface NUIProgress {
    fun isShowingProgress(): Boolean
    fun showProgress()
    fun hideProgress()
}
