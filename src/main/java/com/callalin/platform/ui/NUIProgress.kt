package com.callalin.platform.ui

/**
 * Contract a host implements so its fragments can show and hide its progress indicator.
 */
interface NUIProgress {
    fun showProgress()

    fun hideProgress()
}
