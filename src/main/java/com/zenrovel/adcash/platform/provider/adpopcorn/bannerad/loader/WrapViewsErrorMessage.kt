/*
 * Lazily builds an error text from a caught exception's message when invoked; a null message
 * prints as "null".
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.bannerad.loader

internal class WrapViewsErrorMessage(private val e: java.lang.Exception) : () -> String {
    override fun invoke(): String = "Error while wrapping views: ${e.message}"
}
