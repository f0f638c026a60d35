/*
 * Results a proxy reports: success with the current flags, failure, or a click.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

internal interface IMezzoMediaProxyListener {
    fun onSuccess(allowAd: Boolean, isAgeVerified: Boolean)
    fun onFailure()
    fun onClick()
}
