package com.zenvitec.buzzad.benefit.feed.web

/**
 * errorCode values are unique, which is what lets errorCodeMap key on them without entries
 * overwriting one another.
 */
enum class WebViewError(val errorCode: Int) {
    /** url 정상적이지 않은 경우 */
    INVALID_URL(1000),

    /** 렌더링 프로세스가 예기치 않게 종료된 경우 (RENDER_PROCESS_CRASH) */
    RENDER_PROCESS_CRASH(2000),

    /** 렌더링 프로세스가 시스템에 의해 종료된 경우 (RENDER_PROCESS_KILLED_BY_SYSTEM) */
    RENDER_PROCESS_KILLED_BY_SYSTEM(2001),

    /** ‘RENDER_PROCESS_GONE’ 오류 발생 */
    RENDER_PROCESS_GONE(2002),

    UNKNOWN(-1),
    ;

    companion object {
        private val errorNameMap by lazy {
            WebViewError.entries.associateBy { it.name }
        }

        private val errorCodeMap by lazy {
            WebViewError.entries.associateBy { it.errorCode }
        }

        /**
         * Any unmapped code returns UNKNOWN, and so does -1, which is UNKNOWN's own code.
         */
        fun fromErrorCode(errorCode: Int): WebViewError {
            return errorCodeMap[errorCode] ?: UNKNOWN
        }

        /**
         * uppercase() is locale-independent, so matching ignores case. For example, "invalid_url"
         * gives INVALID_URL, and anything else gives UNKNOWN.
         */
        fun fromErrorName(errorName: String): WebViewError {
            return errorNameMap[errorName.uppercase()] ?: UNKNOWN
        }
    }
}
