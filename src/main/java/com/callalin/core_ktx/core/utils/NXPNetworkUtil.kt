package com.callalin.core_ktx.core.utils

import com.callalin.core.util.NXNetworkUtil
import com.callalin.core_ktx.core.NXPErrorCode

/**
 * Network error helpers of the Kotlin core.
 */
object NXPNetworkUtil {
    private val networkErrorCodes = setOf(
        NXPErrorCode.INVALID_NETWORK.code,
        NXPErrorCode.NETWORK_CANCELED.code,
        NXPErrorCode.NETWORK_TIMEOUT.code,
        NXPErrorCode.NETWORK_UNAVAILABLE.code,
        NXPErrorCode.NETWORK_CONNECTION_LOST.code,
    )

    /**
     * The user-facing text of an error code in the given locale (the Java core's table); the
     * code's name when there is none.
     */
    @JvmStatic
    fun convertLocalizedErrorText(locale: String?, errorCode: NXPErrorCode): String =
        NXNetworkUtil.getErrorText(locale, errorCode.code).ifEmpty { errorCode.name }

    /**
     * True for the codes of a failed connection (no network, timeout, lost or cancelled).
     */
    @JvmStatic
    fun isNetworkError(errorCode: Int): Boolean = errorCode in networkErrorCodes
}
