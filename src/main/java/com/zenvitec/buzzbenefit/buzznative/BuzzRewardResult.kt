/*
 * Turns a RewardError into the public BuzzRewardResult by matching on its error type. A
 * Java-callable wrapper is provided around the internal mapping.
 */
package com.zenvitec.buzzbenefit.buzznative

import androidx.annotation.RestrictTo

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError

/**
 * A result of rewarding process.
 */
public enum class BuzzRewardResult {
    SUCCESS,
    ALREADY_PARTICIPATED,
    MISSING_REWARD,
    TOO_SHORT_TO_PARTICIPATE,
    CONNECTION_TIMEOUT,
    CONNECTION_TIMEOUT_IN_POWER_SAVE_MODE,
    BROWSER_NOT_LAUNCHED,
    NETWORK_ERROR,
    SERVER_ERROR,
    CLIENT_ERROR,
    UNKNOWN;

    public companion object {
        /**
         * The when has no else branch, so each error type needs its own case. Both REQUEST_ERROR
         * and UNKNOWN_CLIENT_ERROR become CLIENT_ERROR. SUCCESS, MISSING_REWARD,
         * TOO_SHORT_TO_PARTICIPATE and BROWSER_NOT_LAUNCHED never come from this mapping.
         */
        internal fun getNativeAdRewardResultFromException(error: RewardError): BuzzRewardResult =
            when (error.errorType) {
                RewardError.ErrorType.UNKNOWN_ERROR -> UNKNOWN
                RewardError.ErrorType.UNKNOWN_NETWORK_ERROR -> NETWORK_ERROR
                RewardError.ErrorType.ALREADY_PARTICIPATED -> ALREADY_PARTICIPATED
                RewardError.ErrorType.REQUEST_ERROR -> CLIENT_ERROR
                RewardError.ErrorType.UNKNOWN_SERVER_ERROR -> SERVER_ERROR
                RewardError.ErrorType.NETWORK_TIMEOUT -> CONNECTION_TIMEOUT
                RewardError.ErrorType.NETWORK_TIMEOUT_IN_POWER_SAVE_MODE -> CONNECTION_TIMEOUT_IN_POWER_SAVE_MODE
                RewardError.ErrorType.UNKNOWN_CLIENT_ERROR -> CLIENT_ERROR
            }

        /**
         * Public because the internal function above cannot be called by its plain name from Java.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public fun getNativeAdRewardResultFromExceptionForJava(error: RewardError): BuzzRewardResult {
            return getNativeAdRewardResultFromException(error)
        }
    }
}
