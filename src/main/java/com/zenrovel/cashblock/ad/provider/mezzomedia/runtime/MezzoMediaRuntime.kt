/*
 * Builds a MezzoMedia ad proxy through the connector that MezzoMediaConnector.makeConnector
 * supplies and logs which connector was used. It returns null when no connector exists or the
 * connector yields no proxy.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.runtime

import android.content.Context
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxy
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.IMezzoMediaProxyListener
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaConnector
import com.zenrovel.cashblock.ad.provider.mezzomedia.basement.MezzoMediaProxyProperty

object MezzoMediaRuntime {
    private const val SourceName = "MezzoMediaRuntime"

    /**
     * Callers must handle a null result, because a missing connector and a failed proxy both come
     * back as null.
     */
    internal fun createProxy(
        context: Context,
        allowAd: Boolean,
        isAgeVerified: Boolean,
        property: MezzoMediaProxyProperty,
        listener: IMezzoMediaProxyListener
    ): IMezzoMediaProxy? {
        val connector = MezzoMediaConnector.makeConnector()
        connector?.let {
            // The connector's name is logged before proxy creation is tried, so it appears even
            // when no proxy results.
            Settings.pixel.info(source = SourceName) { "createProxy { connector: ${it.name} }" }
            val proxy = it.proxy(
                context = context,
                allowAd = allowAd,
                isAgeVerified = isAgeVerified,
                property = property,
                listener = listener
            )
            if (proxy != null) {
                return proxy
            }
        }
        // no connector available, or the connector produced no proxy
        Settings.pixel.info(source = SourceName) { "createProxy { connector: null }" }
        return null
    }
}
