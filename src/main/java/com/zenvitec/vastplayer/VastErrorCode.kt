/*
 * Pairs each VAST error with a fixed integer code, grouped by hundreds from 1xx general through
 * 9xx undefined, with custom codes above 1000 outside those groups.
 */
package com.zenvitec.vastplayer

/**
 * VAST error codes defined in the IAB VAST specification.
 *
 * @property code the numeric error code
 */
enum class VastErrorCode(val code: Int) {
    // General
    XML_PARSE_ERROR(100),
    VAST_SCHEMA_VALIDATION_ERROR(101),
    VAST_VERSION_NOT_SUPPORTED(102),

    // Trafficking
    TRAFFICKING_ERROR(200),
    EXPECTED_DIFFERENT_LINEARITY(201),
    EXPECTED_DIFFERENT_DURATION(202),
    EXPECTED_DIFFERENT_SIZE(203),
    AD_CATEGORY_REQUIRED(204),
    AD_CATEGORY_NOT_MATCH(205),
    AD_NOT_SERVED(206),

    // Wrapper
    WRAPPER_GENERAL_ERROR(300),
    WRAPPER_URI_TIMEOUT(301),
    WRAPPER_LIMIT_REACHED(302),
    NO_VAST_RESPONSE_AFTER_WRAPPER(303),
    INLINE_RESPONSE_TIMEOUT(304),

    // Linear
    LINEAR_GENERAL_ERROR(400),
    /**
     * VastAdView's player callback reports this when MediaPlayer's extra is MEDIA_ERROR_IO.
     */
    LINEAR_FILE_NOT_FOUND(401),
    /**
     * Chosen when the extra is MEDIA_ERROR_TIMED_OUT.
     */
    LINEAR_MEDIA_FILE_TIMEOUT(402),
    /**
     * Chosen when the extra is MEDIA_ERROR_UNSUPPORTED or MEDIA_ERROR_MALFORMED.
     */
    LINEAR_MEDIA_FILE_TYPE_NOT_SUPPORTED(403),
    LINEAR_MEDIA_FILE_VERSION_NOT_SUPPORTED(404),
    /**
     * Chosen when the extra matches none of the mapped values but what is MEDIA_ERROR_SERVER_DIED;
     * any other pair falls back to LINEAR_GENERAL_ERROR.
     */
    LINEAR_MEDIA_FILE_DISPLAY_ERROR(405),
    MEZZANINE_FILE_REQUIRED(406),
    MEZZANINE_FILE_DOWNLOADED_FIRST_TIME(407),
    REJECTED_AD(408),
    INTERACTIVE_CREATIVE_NOT_EXECUTED(409),
    VERIFICATION_NOT_EXECUTED(410),

    // Non-Linear
    NON_LINEAR_GENERAL_ERROR(500),
    NON_LINEAR_DIMENSIONS_ERROR(501),
    NON_LINEAR_RESOURCE_FETCH_ERROR(502),
    NON_LINEAR_RESOURCE_TYPE_NOT_SUPPORTED(503),

    // Companion
    COMPANION_GENERAL_ERROR(600),
    COMPANION_DIMENSIONS_ERROR(601),
    COMPANION_DISPLAY_ERROR(602),
    COMPANION_RESOURCE_FETCH_ERROR(603),
    COMPANION_RESOURCE_TYPE_NOT_SUPPORTED(604),

    // Undefined
    UNDEFINED_ERROR(900),
    VPAID_GENERAL_ERROR(901),

    // Custom
    NETWORK_ERROR(1001),
    PLAYER_ERROR(1004),
}
