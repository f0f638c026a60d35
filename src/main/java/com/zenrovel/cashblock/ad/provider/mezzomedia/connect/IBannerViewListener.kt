/*
 * Callbacks that BannerViewController uses to report banner success, events, clicks and failures.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.connect

internal interface IBannerViewListener {
    fun onSuccess(isSuccess: Boolean, isGuarantee: Boolean)
    fun onEvent(event: String)
    fun onClick()
    fun onFailure()
}
