/*
 * Holds one shared PrintOut, built lazily on first access.
 */
package com.zenrovel.adcash.platform.library

import com.zenrovel.adcash.platform.library.printout.PrintOut

object Settings {
    val printout: PrintOut by lazy {
        PrintOut()
    }
}
