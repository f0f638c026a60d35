/*
 * Holds the module's Pixelog logger, which is created lazily on first use.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.runtime

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel: Pixelog by lazy {
        Pixelog("External:Ads:Runtime:Mezzo-Media")
    }
}
