/*
 * Provides the lazily created logger that BannerViewController logs through.
 */
package com.zenrovel.cashblock.ad.provider.mezzomedia.connect

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel: Pixelog by lazy { Pixelog("External:Ads:Connect:Mezzo-Media") }
}
