/*
 * Holds one Pixelog, built on first use from the string "Product:Basement:App".
 */
package com.zenrovel.cashblock.basement.app

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel: Pixelog by lazy {
        Pixelog("Product:Basement:App")
    }
}
