package com.zenrovel.adcash.platform.provider.basement

/**
 * The error units an ADCash listener can hear; the codes shared with AHsspErrorUnit are the same.
 */
enum class AdErrorUnit(val code: Int, val message: String) {
    EXCEPTION(1000, "adcash unknown exception"),
    NEED_AGE_VERIFICATION(1100, "need age verification"),
    INVALID_APID_TYPE(1200, "invalid apid type"),
    NOT_EXISTS_APID_CAMPAIGN(1300, "not exists apid campaign"),
    NOT_LOADED(1400, "advertise is not loaded(loader is not ready)"),
    LOAD_TIMEOUT(1500, "advertise Load Timeout"),
    FAIL_OPEN(1600, "advertise failed to open"),
    DISCONNECT_SERVER(2000, "exception(server) network is disconnected"),
    UNKNOWN_SERVER_ERROR(2001, "ad network unknown server error"),
    SSP_EXCEPTION(9000, "ssp exception"),
    SSP_INVALID_PARAMETER(9100, "ssp invalid parameter"),
    SSP_SERVER_TIMEOUT(9200, "ssp server timeout"),
    SSP_SERVER_ERROR(9300, "ssp server error"),
    SSP_NO_AD(9400, "no_ad"),
    SSP_EMPTY_CAMPAIGN(9500, "ssp empty campaign"),
    BLOCKED(9999, "Unknown Sever Error. Fail Call campaign"),
}
