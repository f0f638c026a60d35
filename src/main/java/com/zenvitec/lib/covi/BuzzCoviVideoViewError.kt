package com.zenvitec.lib.covi

data class BuzzCoviVideoViewError(
    val type: ErrorType,
    val message: String?,
    val cause: Throwable?
) {
    /**
     * UNKNOWN is the only type, so every view error reports it.
     */
    enum class ErrorType {
        UNKNOWN, // 그 외 알수없는 오류
    }
}
