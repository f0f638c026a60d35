package com.zenvitec.buzzbanner

/**
 * A BuzzBanner load or show failure: the ADCash error's code and message.
 */
data class AdError(
    val errorCode: Int,
    val errorMessage: String,
) {
    companion object {
        fun map(error: com.zenrovel.adcash.AdError): AdError = AdError(error.errorCode, error.errorMessage)
    }
}
