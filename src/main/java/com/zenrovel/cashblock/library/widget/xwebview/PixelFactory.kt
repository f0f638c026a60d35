/*
 * Creates the Pixelog logger, under a fixed tag, that Settings builds lazily.
 */
package com.zenrovel.cashblock.library.widget.xwebview

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object PixelFactory : () -> Pixelog {
    override fun invoke(): Pixelog = Pixelog("Library:Widget:XWebView")
}
