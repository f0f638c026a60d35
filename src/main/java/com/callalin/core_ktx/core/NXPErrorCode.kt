/*
 * Enumerates result codes, each carrying a fixed integer in its code property that differs from
 * the enum ordinal, with SUCCESS at zero and the network and network-server codes in the 10000s.
 */
package com.callalin.core_ktx.core

// ERROR CODE
// include exception code
enum class NXPErrorCode(val code: Int) {
    SUCCESS             (0),
    UNKNOWN_ERROR       (1004),

    /**
     * These four entries share their names with the failure cases that NXPDevice.queryAppSetId
     * reports, though that method passes NXToyErrorCode values instead.
     */
    ID_FOR_VENDOR_FAIL_INFO(9201),
    ID_FOR_VENDOR_FAIL_CONTEXT(9202),
    ID_FOR_VENDOR_EXCEPTION(9203),
    ID_FOR_VENDOR_CANCEL(9204),

    /* network */
    PARSE_ERR1          (10001),
    PARSE_ERR2          (10002),
    PARSE_ERR3          (10003),
    INVALID_NETWORK     (10004),
    INVALID_ARGS        (10005),
    NETWORK_CANCELED    (10007),
    NETWORK_TIMEOUT     (10008),
    NETWORK_UNAVAILABLE     (10009),
    NETWORK_CONNECTION_LOST (10010),
    /* network server */
    TOYSERVER_INTERNAL_SERVER_ERROR(10019),
    NEED_ADDITIONAL_ACTION (10024),

    GOOGLE_GET_ADVERTISING_FAILED (90618),

    NGM_UNAUTHORIZED_USER   (500204),

    NGM_FILE_NOT_FOUND      (500404);
}
