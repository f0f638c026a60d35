/*
 * Converts ad failures into AdError code-and-message pairs. The sources are an AdErrorUnit, an
 * AdsviserError, or a server status with error strings.
 */
package com.zenrovel.adcash

import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

/**
 * [AdError]
 *
 * error code 에 따라 정의된 메세지를 확인 가능.
 *
 * @property errorCode
 * @property errorMessage
 */
data class AdError(
    val errorCode: Int,
    val errorMessage: String
) {
    override fun toString(): String =
        "AdError { errorCode: $errorCode, errorMessage: $errorMessage }"

    companion object {
        @Suppress("UNUSED")
        fun of(adErrorUnit: AdErrorUnit, appendix: String = ""): AdError =
            AdError(adErrorUnit.code, "${adErrorUnit.message}$appendix")

        fun of(adsviserError: AdsviserError): AdError {
            // A blocked error is reported as NOT_LOADED, and its own code and message are dropped.
            if (adsviserError.isBlocked) {
                return of(AdErrorUnit.NOT_LOADED)
            }
            return AdError(adsviserError.code, adsviserError.message)
        }

        @Suppress("UNUSED")
        fun of(status: Int, serverError: String, serverMessage: String): AdError = when {
            serverError.equals("err_cannot_find_mediation", ignoreCase = true) -> of(AdErrorUnit.INVALID_APID_TYPE)
            status == 2000 -> of(AdErrorUnit.DISCONNECT_SERVER)
            else -> of(AdErrorUnit.UNKNOWN_SERVER_ERROR, appendix = "{ $serverMessage }")
        }
    }
}
