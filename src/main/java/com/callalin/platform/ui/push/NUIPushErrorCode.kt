/*
 * Lists push error codes, each pairing a numeric value with an English message. Most sit in the
 * 120000 range; the two in the 30000 range cover an unregistered Npsn and a duplicated push token.
 */
package com.callalin.platform.ui.push

enum class NUIPushErrorCode(val value: Int, val message: String) {
    UnKnownError(120000, "Unknown error,"),
    UnSupportedVersionError(
        120001,
        "Invalid API for this version. check your version."
    ),
    NetworkError(120002, "Network error occurred."),
    InternalParseError(120003, "Internal parsing error."),
    DeviceTokenNotExist(
        120004,
        "Passed device token is empty. Check device token."
    ),
    PushSettingNightPushViolation(
        120005,
        "Cannot turn on the night push setting when the ad push setting is disabled."
    ),
    ParameterInvalid(120010, "parameter is invalid"),
    NotRegisteredNpsn(30000, "Not registered Npsn" //등록되지 않은 NPSN 입니다.
    ),
    DuplicatedToken(30016, "The Push Token has been duplicated.");

}
