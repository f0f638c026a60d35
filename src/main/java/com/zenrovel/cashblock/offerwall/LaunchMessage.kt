/*
 * Supplies the log text OfwEntry.launch writes after its session check.
 */
package com.zenrovel.cashblock.offerwall

internal object LaunchMessage : () -> String {
    override fun invoke(): String = "connect()"
}
