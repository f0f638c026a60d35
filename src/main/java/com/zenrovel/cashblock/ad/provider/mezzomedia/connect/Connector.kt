/*
 * Identifies the MezzoMedia connect module by fixed class name, name and version values. Its proxy
 * call builds a BannerProxy from the caller's context, ad and age flags, slot property and
 * listener, passing every argument through unchanged.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.connect

import android.content.Context
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaConnector
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxy
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxyListener
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaProxyProperty

internal class Connector : IMezzoMediaConnector {

    override val clazzName: String = "provider.mezzo-media.connect"

    override val name: String = "CASHBLOCK:AD:PROVIDER:MEZZO-MEDIA:CONNECT"

    override val version: Int = 230920

    override val versionName: String = "2.0.0.13"

    override fun proxy(context: Context, allowAd: Boolean, isAgeVerified: Boolean, property: MezzoMediaProxyProperty, listener: IMezzoMediaProxyListener): IMezzoMediaProxy = BannerProxy(context, allowAd, isAgeVerified, property, listener)
}
