/*
 * Translates AdPopcorn SSP error reports into AdsviserError values tagged with error source
 * "APSSP" and a network name. The nullable SSPErrorCode overload is the entry point: it matches
 * the SDK's numeric code against the codes held by the objects below, then hands off to one of the
 * other overloads. Every overload logs its inputs through Settings.printout before building the
 * result and sets isAdsviserError to false.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn

import com.zenrovel.adcash.platform.library.printout.PrintOut
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.platform.provider.basement.AdsviserError
import com.zenrovel.adcash.platform.provider.basement.AdsviserProviderUnit
import com.igaworks.ssp.SSPErrorCode

/**
 * Each object's code is the SDK errorCode value it stands for. Its message reaches an
 * AdsviserError only through the APsspErrorUnit overload of of, because matched SDK codes are
 * re-labelled with AdErrorUnit values.
 */
internal sealed class APsspErrorUnit(val code: Int, val message: String) {

    /**
     * Code 200 also serves as the fallback code when the SDK error is null or its code matches no
     * branch below.
     */
    data object EXCEPTION : APsspErrorUnit(200, "Exception")
    data object NATIVE_SPOT_NOT_INITIALIZED : APsspErrorUnit(3200, "Native Spot Does Not Initialized")
    data object INVALID_PARAMETER : APsspErrorUnit(1000, "Invalid Parameter")
    data object INVALID_MEDIA_KEY : APsspErrorUnit(2000, "Invalid Media Key")
    data object INVALID_SPOT_KEY : APsspErrorUnit(2030, "Invalid Spot Key")
    data object SEVER_TIMEOUT : APsspErrorUnit(5000, "Sever Timeout")
    data object INVALID_THIRD_PARTY_NAME : APsspErrorUnit(2200, "Invalid Third Party Name")
    data object LOAD_AD_FAILED : APsspErrorUnit(5001, "Load Ad Failed")
    data object EMPTY_CAMPAIGN : APsspErrorUnit(2100, "Empty Campaign")
    data object NO_AD : APsspErrorUnit(5002, "No Ad")
    data object UNKNOWN_SEVER_ERROR : APsspErrorUnit(9999, "Unknown Sever Error")

    companion object {
        private const val sourceName = "APsspErrorUnit"

        fun of(sspErrorUnit: SSPErrorCode?, networkUnit: APsspNetworkUnit): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(SSPErrorCode) { code: ${sspErrorUnit?.errorCode}, message: ${sspErrorUnit?.errorMessage}, network: ${networkUnit.name} }"
            }
            // A missing SDK error is reported as EXCEPTION (code 200, "Exception") rather than
            // being mapped to an AdErrorUnit.
            if (sspErrorUnit == null) {
                return of(EXCEPTION, networkUnit)
            }
            // The mapped codes are all distinct, so the order of the branches does not change the
            // result. For example, errorCode 2030 matches INVALID_SPOT_KEY and yields
            // AdErrorUnit.SSP_INVALID_PARAMETER.
            val errorUnit = when (sspErrorUnit.errorCode) {
                EXCEPTION.code -> AdErrorUnit.SSP_EXCEPTION
                NATIVE_SPOT_NOT_INITIALIZED.code -> AdErrorUnit.FAIL_OPEN
                INVALID_PARAMETER.code,
                INVALID_MEDIA_KEY.code,
                INVALID_SPOT_KEY.code,
                    -> AdErrorUnit.SSP_INVALID_PARAMETER

                SEVER_TIMEOUT.code -> AdErrorUnit.SSP_SERVER_TIMEOUT

                INVALID_THIRD_PARTY_NAME.code,
                LOAD_AD_FAILED.code,
                    -> AdErrorUnit.SSP_SERVER_ERROR

                EMPTY_CAMPAIGN.code -> AdErrorUnit.SSP_EMPTY_CAMPAIGN
                NO_AD.code -> AdErrorUnit.SSP_NO_AD
                // Code 9999 maps to BLOCKED rather than to SSP_SERVER_ERROR, unlike 2200 and 5001.
                UNKNOWN_SEVER_ERROR.code -> AdErrorUnit.BLOCKED
                else -> null
            }
            // A null here means the SDK code matched no branch.
            if (errorUnit != null) {
                return of(errorUnit, networkUnit)
            }
            // For an unmapped code, such as 1234, the result keeps code 200 but puts the provider
            // name and the SDK's own code and message into the message text, so the raw value is
            // still visible.
            return AdsviserError(
                code = EXCEPTION.code,
                message = "${EXCEPTION.message} { ${AdsviserProviderUnit.ADPOPCORN.providerName}(${sspErrorUnit.errorCode}: ${sspErrorUnit.errorMessage} }",
                isAdsviserError = false,
                errorSource = "APSSP",
                networkName = networkUnit.name,
            )
        }
        /**
         * Passes the unit's own code and message through unchanged, with no AdErrorUnit
         * translation.
         */
        fun of(errorUnit: APsspErrorUnit, networkUnit: APsspNetworkUnit): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(APsspErrorUnit) { code: ${errorUnit.code}, message: ${errorUnit.message}, network: ${networkUnit.name} }"
            }
            return AdsviserError(
                code = errorUnit.code,
                message = errorUnit.message,
                isAdsviserError = false,
                errorSource = "APSSP",
                networkName = networkUnit.name,
            )
        }
        fun of(errorUnit: AdErrorUnit, networkUnit: APsspNetworkUnit): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(AdErrorUnit, APsspNetworkUnit) { code: ${errorUnit.code}, message: ${errorUnit.message}, network: ${networkUnit.name} }"
            }
            return AdsviserError(
                code = errorUnit.code,
                message = errorUnit.message,
                isAdsviserError = false,
                errorSource = "APSSP",
                networkName = networkUnit.name,
            )
        }
        /**
         * Takes the network as a plain String, so callers without an APsspNetworkUnit can still
         * build the same error shape.
         */
        fun of(errorUnit: AdErrorUnit, networkUnitName: String): AdsviserError {
            Settings.printout.info(sourceName = sourceName) {
                "of(AdErrorUnit, networkUnitName) { code: ${errorUnit.code}, message: ${errorUnit.message}, network: $networkUnitName }"
            }
            return AdsviserError(
                code = errorUnit.code,
                message = errorUnit.message,
                isAdsviserError = false,
                errorSource = "APSSP",
                networkName = networkUnitName,
            )
        }
    }
}
