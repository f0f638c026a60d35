/*
 * Initializer for the lazy roulette logger; each call builds a new Pixelog with the roulette tag.
 */
package com.zenrovel.cashblock.roulette

import com.zenrovel.cashblock.library.pixel.Pixelog

internal object PixelogFactory : () -> Pixelog {
    override fun invoke(): Pixelog {
        return Pixelog(
            logTag = "Product:Block:Roulette"
        )
    }
}
