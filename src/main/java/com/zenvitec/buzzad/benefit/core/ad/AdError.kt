package com.zenvitec.buzzad.benefit.core.ad

/**
 * Why an ad or feed load failed.
 */
class AdError(
    val adErrorType: AdErrorType,
    message: String? = null,
) : Exception(message ?: adErrorType.name) {
    enum class AdErrorType {
        NOT_INITIALIZED,
        EMPTY_RESPONSE,
        SERVER_ERROR,
        CONNECTION_TIMEOUT,
        GOOGLE_AGE_POLICY,
        PRIVACY_POLICY_NOT_ALLOWED,
        WAITING_FOR_RESPONSE,
        UNKNOWN,
    }
}
