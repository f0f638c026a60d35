package com.callalin.platform.ui.store

/**
 * A store error: its code (the NUI*ErrorCodeConstants ranges, or the stamp server's own code), what
 * went wrong, why, and the error it came from. Thrown by the order states and returned by the store
 * calls.
 */
open class NUIStoreError(
    val code: Int,
    val errorDescription: String? = null,
    val failureReason: String? = null,
    val underlyingError: Throwable? = null
) : Throwable(errorDescription, underlyingError) {

    override fun toString(): String =
        "{code:$code, errorDescription:$errorDescription, failureReason:$failureReason, underlyingError:$underlyingError}"
}
