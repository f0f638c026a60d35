/*
 * A function object that, when invoked, always returns the same fixed initialization log text.
 */
package com.zenrovel.adcash.platform.library.printout

internal object InitializedLogMessage : () -> String {
    override fun invoke(): String = "PrintOut Initialized"
}
