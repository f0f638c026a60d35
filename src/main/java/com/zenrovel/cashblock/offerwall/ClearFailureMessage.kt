/*
 * Supplies the fixed log text reported when clearing the product fails.
 */
package com.zenrovel.cashblock.offerwall

internal object ClearFailureMessage : () -> String {
    override fun invoke(): String = "Connector::clearProduct { success: false }"
}
