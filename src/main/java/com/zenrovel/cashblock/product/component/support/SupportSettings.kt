/*
 * Holds the support component's log key and a lazily created shared logger.
 */
package com.zenrovel.cashblock.product.component.support

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object SupportSettings {
    internal const val LogKey = "block:product:support"
    /**
     * Created on first use, such as the requestSuggestion error path.
     */
    val pixel: Pixelog by lazy { Pixelog("Product:Component:Support") }
}
