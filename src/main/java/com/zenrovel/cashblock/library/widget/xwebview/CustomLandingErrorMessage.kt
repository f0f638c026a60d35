/*
 * Supplies the fixed log message for a failed custom-scheme landing.
 */
package com.zenrovel.cashblock.library.widget.xwebview

internal object CustomLandingErrorMessage : () -> String {
    override fun invoke(): String = "shouldOverrideUrlLoading -> check -> custom -> error"
}
