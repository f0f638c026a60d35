/*
 * Supplies the log text OfwEntry.connect writes after its session check; LaunchMessage returns the
 * same text.
 */
package com.zenrovel.cashblock.offerwall

internal object ConnectMessage : () -> String {
    override fun invoke(): String = "connect()"
}
