package com.zenvitec.vastplayer

/**
 * Sealed class that represents different types of errors that can occur in the BuzzVast ad player.
 * Each error type includes specific error codes and details about the error.
 */
sealed class BuzzVastPlayerError(
    open val message: String?,
    open val cause: Throwable?,
    open val errorCode: VastErrorCode,
) {
    /**
     * Represents errors related to network connectivity issues.
     * @property statusCode The HTTP status code associated with the error, if applicable
     */
    data class NetworkError(
        override val message: String? = null,
        override val cause: Throwable? = null,
        val statusCode: Int? = null
    ) : BuzzVastPlayerError(message, cause, VastErrorCode.NETWORK_ERROR)

    /**
     * Represents errors that occur during VAST parsing.
     */
    data class ParsingError(
        override val errorCode: VastErrorCode,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)

    /**
     * Represents errors related to ad playback issues.
     */
    data class PlaybackError(
        override val errorCode: VastErrorCode,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)

    /**
     * Represents errors related to companion ad issues.
     */
    data class CompanionError(
        override val errorCode: VastErrorCode,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)

    /**
     * Represents errors related to non-linear ad issues.
     */
    data class NonLinearError(
        override val errorCode: VastErrorCode,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)

    /**
     * Represents when no valid ad is available.
     */
    data class NoAdError(
        override val errorCode: VastErrorCode,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)

    /**
     * Represents unknown or undefined errors.
     */
    data class UnknownError(
        override val errorCode: VastErrorCode = VastErrorCode.UNDEFINED_ERROR,
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : BuzzVastPlayerError(message, cause, errorCode)
}
