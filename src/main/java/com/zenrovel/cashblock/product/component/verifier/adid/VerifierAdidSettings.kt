/*
 * Holds one shared logger, tagged for this component and created on first use.
 */
package com.zenrovel.cashblock.product.component.verifier.adid

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object VerifierAdidSettings {
    val pixel: Pixelog by lazy { Pixelog("Product:Component:Verifier:Adid") }
}
