/*
 * Translates error codes reported by the MSSP ad source into the shared AdsviserError type. The
 * nested objects fix each known code and its name, and the companion's string overload picks an
 * AdErrorUnit category for a code. It then hands that category to the AdErrorUnit overload, which
 * builds the final error tagged "MSSP". Both overloads log their input before returning.
 */
package com.zenrovel.adcash.platform.provider.mezzo

import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

/**
 * The private constructor means the nested objects are the only instances, and their codes are
 * plain strings matched by equality, so "0408" would not match TIMEOUT's "408".
 */
internal sealed class MsspErrorUnit private constructor(val code: String, val message: String) {

    data object ERROR : MsspErrorUnit("499", "ERROR")
    data object TIMEOUT : MsspErrorUnit("408", "TIMEOUT")
    data object NOAD : MsspErrorUnit("404", "NOAD")
    data object NEEDSYNC : MsspErrorUnit("405", "NEEDSYNC")
    data object ERROR_SSL_EXFIRED : MsspErrorUnit("500", "ERROR_SSL_EXFIRED")
    data object ERROR_NOTSUPPORT_BROWSER : MsspErrorUnit("501", "ERROR_NOTSUPPORT_BROWSER")
    data object ERROR_NOTSUPPORT_ANDROID : MsspErrorUnit("503", "ERROR_NOTSUPPORT_ANDROID")
    data object ERROR_PARSING : MsspErrorUnit("415", "ERROR_PARSING")

    data object DEVICE_RENDERING_TIMEOUT : MsspErrorUnit("408", "DEVICE_RENDERING_TIMEOUT")
    data object DEVICE_SETTING_ERROR : MsspErrorUnit("2000", "DEVICE_SETTING_ERROR")
    data object APP_LIFECYCLE_BACK : MsspErrorUnit("5000", "APP_LIFECYCLE_BACK")
    data object DUPLICATIONCALL : MsspErrorUnit("498", "DUPLICATIONCALL")
    data object DEVICE_NETWORK_ERROR : MsspErrorUnit("1000", "DEVICE_NETWORK_ERROR")


    companion object {
        private const val sourceName = "MsspErrorUnit"

        /**
         * A null code is reported as SSP_EXCEPTION, the same as ERROR's "499". The when branches
         * run top to bottom and the first match wins, so "408" gives SSP_SERVER_TIMEOUT. A code
         * matching no branch, such as "123", skips the AdErrorUnit overload and yields code 499
         * with message "ERROR".
         */
        fun of(sspErrorCode: String?): AdsviserError {
            Settings.printout.info(sourceName = sourceName){
                "of(ErrorCode) { code: $sspErrorCode }"
            }
            return if (sspErrorCode == null) {
                of(AdErrorUnit.SSP_EXCEPTION)
            } else when {
                sspErrorCode == ERROR.code -> of(AdErrorUnit.SSP_EXCEPTION)
                sspErrorCode == TIMEOUT.code -> of(AdErrorUnit.SSP_SERVER_TIMEOUT)
                sspErrorCode == NOAD.code -> of(AdErrorUnit.SSP_NO_AD)
                sspErrorCode == DEVICE_NETWORK_ERROR.code -> of(AdErrorUnit.DISCONNECT_SERVER)
                // shares its code with TIMEOUT, which is matched first
                sspErrorCode == DEVICE_RENDERING_TIMEOUT.code -> of(AdErrorUnit.FAIL_OPEN)
                sspErrorCode == DEVICE_SETTING_ERROR.code ||
                        sspErrorCode == APP_LIFECYCLE_BACK.code ||
                        sspErrorCode == DUPLICATIONCALL.code -> of(AdErrorUnit.SSP_INVALID_PARAMETER)
                sspErrorCode == ERROR_PARSING.code ||
                        sspErrorCode == ERROR_SSL_EXFIRED.code ||
                        sspErrorCode == ERROR_NOTSUPPORT_BROWSER.code ||
                        sspErrorCode == ERROR_NOTSUPPORT_ANDROID.code ||
                        sspErrorCode == NEEDSYNC.code -> of(AdErrorUnit.SSP_SERVER_ERROR)

                else -> ERROR.let { error ->
                    AdsviserError(error.code.toInt(), error.message, false, "MSSP", "MSSP")
                }
            }
        }

        fun of(errorUnit: AdErrorUnit): AdsviserError {
            Settings.printout.info(sourceName = sourceName){
                "of(AdErrorUnit) { code: ${errorUnit.code}, message: ${errorUnit.message} }"
            }
            // The third argument is true only for AdErrorUnit.BLOCKED, and both source labels are
            // always "MSSP".
            return AdsviserError(errorUnit.code, errorUnit.message, errorUnit == AdErrorUnit.BLOCKED, "MSSP", "MSSP")
        }
    }
}
