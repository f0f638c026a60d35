package com.zenrovel.cashblock.offerwall

import com.zenrovel.cashblock.library.pixel.Pixelog

/**
 * Builds the module's Pixelog under a fixed tag for the lazy OfwSettings.pixel.
 */
internal object PixelLoggerFactory : () -> Pixelog {
    override fun invoke(): Pixelog = Pixelog("Product:Block:Offerwall")
}
