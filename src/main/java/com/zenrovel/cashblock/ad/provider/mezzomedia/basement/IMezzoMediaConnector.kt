/*
 * Declares a connector that creates a MezzoMedia proxy from a Context, the ad and age flags,
 * properties and a listener.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

import android.content.Context

internal interface IMezzoMediaConnector : IXDKConnect {
    fun proxy(
        context: Context,
        allowAd: Boolean,
        isAgeVerified: Boolean,
        property: MezzoMediaProxyProperty,
        listener: IMezzoMediaProxyListener
    ): IMezzoMediaProxy
}
