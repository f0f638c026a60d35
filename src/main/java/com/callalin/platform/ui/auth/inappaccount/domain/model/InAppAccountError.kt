package com.callalin.platform.ui.auth.inappaccount.domain.model

import com.callalin.core.auth.AuthErrorCode

/**
 * A failure of the in-app account flows, with the SDK's error code.
 */
class InAppAccountError(
    val code: Int,
    override val message: String,
    cause: Throwable? = null,
) : Throwable(message, cause) {
    companion object {
        fun unknown(message: String, cause: Throwable? = null) =
            InAppAccountError(AuthErrorCode.Unknown.value, message, cause)

        fun sessionActivationFailed(message: String) =
            InAppAccountError(AuthErrorCode.Unknown.value, "Session activation failed: $message")

        fun unexpectedLoginResultType(resultType: String) =
            InAppAccountError(AuthErrorCode.Unknown.value, "Unexpected login result type: $resultType")
    }
}
