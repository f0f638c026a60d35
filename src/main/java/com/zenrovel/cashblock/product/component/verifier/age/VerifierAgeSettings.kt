/*
 * Holds a shared Pixelog for the age verifier, created on first access.
 */
package com.zenrovel.cashblock.product.component.verifier.age

import com.zenrovel.cashblock.library.pixel.Pixelog

object VerifierAgeSettings {
    val pixel: Pixelog by lazy { Pixelog("Product:Component:Verifier:Age") }
}
