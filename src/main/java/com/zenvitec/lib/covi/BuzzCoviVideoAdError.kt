package com.zenvitec.lib.covi

/**
 * Callers branch on type, because message and cause may both be null.
 */
data class BuzzCoviVideoAdError(
    val type: ErrorType,
    val message: String?,
    val cause: Throwable?,
) {
    enum class ErrorType {
        NOFILL, // 광고 없음
        INVALID_PARAMETER, // 요청값에 문제가 있음.
        TIMEOUT, // 시간초과
        UNKNOWN, // 그 외 알수없는 오류
    }
}
