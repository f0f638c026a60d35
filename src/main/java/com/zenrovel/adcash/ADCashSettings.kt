package com.zenrovel.adcash

import com.zenrovel.adcash.platform.library.printout.PrintOut

/**
 * Process-wide settings written by ADCashSDK.Builder.build().
 */
object ADCashSettings {
    var adCashAppId: String = ""
        internal set
    var adCashAppSecret: String = ""
        internal set
    /**
     * Whether the user's age is verified; providers that need it fail with NEED_AGE_VERIFICATION
     * while it is false.
     */
    @Volatile
    var isVerified: Boolean = false

    /**
     * The ADCash server's base address; the system property "adcash.server" sets it at start.
     */
    @Volatile
    var serverUrl: String = System.getProperty("adcash.server") ?: "http://127.0.0.1:8079"

    var networkTimeoutMS: Int = 10_000

    val printout: PrintOut by lazy { PrintOut("Product:Unit:ADCash") }
}
