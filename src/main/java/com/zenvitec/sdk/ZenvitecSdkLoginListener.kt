package com.zenvitec.sdk

/**
 * [ZenvitecSdkLoginListener] gets notified for events when the SDK logs in.
 */
interface ZenvitecSdkLoginListener {
    fun onSuccess()

    fun onFailure(errorType: ErrorType)

    /**
     * NOT_INITIALIZED is sent when login runs before initialization completes. INVALID_USER_ID is
     * sent for an empty user id.
     */
    enum class ErrorType {
        NOT_INITIALIZED,
        INVALID_USER_ID,
        UNKNOWN,
    }
}
