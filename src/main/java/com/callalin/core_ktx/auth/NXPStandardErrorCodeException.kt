package com.callalin.core_ktx.auth

import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.NXPStandardError
import com.callalin.core_ktx.core.utils.ExcludeFromDocs

/**
 * The auth calls' failures thrown from their suspending forms; each carries its standard code and
 * message.
 */
@ExcludeFromDocs
class NXPStandardErrorCodeException private constructor(
    override val standardErrorCode: Int,
    override val standardErrorMessage: String,
) : Exception(standardErrorMessage), NXPStandardError {

    companion object {
        /** The server refused the call or could not be reached. */
        @JvmField
        val NETWORK_ERROR = NXPStandardErrorCodeException(NXPErrorCode.INVALID_NETWORK.code, "Network error.")
    }
}
