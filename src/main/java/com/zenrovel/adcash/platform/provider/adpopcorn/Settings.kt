package com.zenrovel.adcash.platform.provider.adpopcorn

import android.content.Context
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.zenrovel.adcash.platform.library.printout.PrintOut

/**
 * The AdPopcorn SSP provider's shared state: its log and the SDK's one-time init.
 */
internal object Settings {
    private const val sourceName = "APsspSettings"

    val printout: PrintOut by lazy { PrintOut("Product:Unit:ADCash:APssp") }

    /**
     * The SDK answers a blocked app or placement with its unknown-server-error code.
     */
    fun verifyBlocked(errorCode: SSPErrorCode?): Boolean =
        errorCode?.errorCode == APsspErrorUnit.UNKNOWN_SEVER_ERROR.code

    /**
     * Inits the SDK with the app key once; [onInitialized] runs when the SDK is ready.
     */
    fun initSSP(context: Context, appKey: String, placementId: String, onInitialized: () -> Unit) {
        if (AdPopcornSSP.isInitialized(context)) {
            onInitialized()
            return
        }
        printout.info(sourceName = sourceName) { "initSSP { appKey: $appKey, placementId: $placementId }" }
        AdPopcornSSP.init(context, appKey) { onInitialized() }
    }
}
