/*
 * Holds a connector class name constant and one Pixelog logger that is created lazily on first
 * use.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.basement

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object MezzoMediaSettings {
    const val ConnectorName: String = "com.zenrovel.cashblock.ad.provider.mezzomedia.connect.Connector"

    val pixel: Pixelog by lazy { Pixelog("Business-Connect:Mezzo-Media") }
}
