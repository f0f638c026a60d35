/*
 * Controls one MezzoMedia banner: mutable ad and age flags, lifecycle callbacks and a banner
 * request.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

internal interface IMezzoMediaProxy {

    // properties
    var allowAd: Boolean
    var isAgeVerified: Boolean

    // functions
    fun onResume()
    fun onPause()
    fun onDestroy()

    fun requestBanner()
}
