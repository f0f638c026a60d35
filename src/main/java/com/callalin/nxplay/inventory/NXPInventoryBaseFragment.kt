/*
 * Remembers whether a network request is in progress, so that onResume shows or dismisses the
 * loading dialog to match.
 */
package com.callalin.nxplay.inventory

import com.callalin.nxplay.NXPFragment

open class NXPInventoryBaseFragment : NXPFragment() {

    enum class ListenerType {
        CLICK, LONG_CLICK
    }

    var mIsNetworking: Boolean = false

    override fun onResume() {
        super.onResume()

        if (mIsNetworking) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * When the fragment is not resumed, only the flag is set; onResume shows the dialog later.
     */
    final override fun showLoadingDialog() {
        mIsNetworking = true

        if (isResumed) {
            super.showLoadingDialog()
        }
    }

    final override fun dismissLoadingDialog() {
        mIsNetworking = false
        super.dismissLoadingDialog()
    }

}
