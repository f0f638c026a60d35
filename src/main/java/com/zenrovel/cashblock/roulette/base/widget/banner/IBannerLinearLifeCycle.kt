/*
 * Declares resume, pause and destroy hooks for a banner lifecycle.
 */
package com.zenrovel.cashblock.roulette.base.widget.banner

internal interface IBannerLinearLifeCycle {
    fun onResume()
    fun onPause()
    fun onDestroy()
}
