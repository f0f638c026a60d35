package com.zenrovel.adcash.platform.provider.mezzo

import com.zenrovel.adcash.platform.library.printout.PrintOut

/**
 * The Mezzo SSP provider's shared log.
 */
internal object Settings {
    val printout: PrintOut by lazy { PrintOut("Product:Unit:ADCash:Mssp") }
}
