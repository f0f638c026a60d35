/*
 * No-op (Boolean) -> Unit used as the default setup callback.
 */
package com.zenrovel.cashblock.roulette

internal object EmptyCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) { }
}
