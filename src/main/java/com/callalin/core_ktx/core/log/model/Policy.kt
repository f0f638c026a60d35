package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Policy : NXPLogCategory {
    POLICY,
    /**
     * Same sub as Authentication.TERMS, so only the major separates the two.
     */
    TERMS,
    ATT,                    // App Tracking Transparency - 동의 팝업 요청
    REQUEST_PERMISSION,     // 앱권한 체크
    OPEN_API;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
