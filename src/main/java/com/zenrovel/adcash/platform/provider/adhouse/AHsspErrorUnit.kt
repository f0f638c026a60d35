/*
 * Lists the provider's failure cases, each carrying a numeric code and a message, and converts a
 * chosen case into an AdsviserError through the companion's of function, copying that code and
 * message across.
 */
package com.zenrovel.adcash.platform.provider.adhouse

import com.zenrovel.adcash.platform.provider.basement.AdsviserError

enum class AHsspErrorUnit(val code: Int, val message: String) {
    SSP_NO_AD(9400, "no_ad"),
    BLOCKED(9999, "Unknown Sever Error. Fail Call campaign"),
    EXCEPTION(1000, "adcash unknown exception"),
    NEED_AGE_VERIFICATION(1100, "need age verification"),
    INVALID_APID_TYPE(1200, "invalid apid type"),
    NOT_EXISTS_APID_CAMPAIGN(1300, "not exists apid campaign"),
    NOT_LOADED(1400, "advertise is not loaded(loader is not ready)"),
    LOAD_TIMEOUT(1500, "advertise Load Timeout"),
    DISCONNECT_SERVER(2000, "exception(server) network is disconnected"),
    UNKNOWN_SERVER_ERROR(2001, "ad network unknown server error");

    companion object {
        fun of(errorUnit: AHsspErrorUnit): AdsviserError {
            // The boolean argument is true only for BLOCKED, so of(SSP_NO_AD) passes code 9400 and
            // false, while of(BLOCKED) passes 9999 and true.
            return AdsviserError(errorUnit.code, errorUnit.message, errorUnit == BLOCKED, "AHSSP", "")
        }
    }
}
