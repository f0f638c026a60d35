/*
 * Supplies the fixed log text reported when clearing the product succeeds.
 */
package com.zenrovel.cashblock.offerwall

internal object ClearSuccessMessage : () -> String {
    override fun invoke(): String = "Connector::clearProduct { success: true }"
}
