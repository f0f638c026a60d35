/*
 * Holds one Pixelog, created by PixelFactory on first access, for logging.
 */
package com.zenrovel.cashblock.library.widget.xwebview

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel: Pixelog by lazy(PixelFactory)
}
