package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * Why a reward request failed; BuzzRewardResult maps each type to what the publisher sees.
 */
class RewardError(
    val errorType: ErrorType,
    message: String? = null,
) : Exception(message ?: errorType.name) {
    enum class ErrorType {
        UNKNOWN_ERROR,
        UNKNOWN_NETWORK_ERROR,
        ALREADY_PARTICIPATED,
        REQUEST_ERROR,
        UNKNOWN_SERVER_ERROR,
        NETWORK_TIMEOUT,
        NETWORK_TIMEOUT_IN_POWER_SAVE_MODE,
        UNKNOWN_CLIENT_ERROR,
    }
}
