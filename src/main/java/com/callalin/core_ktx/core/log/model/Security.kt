package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Security : NXPLogCategory {
    /**
     * NGSM and NGSX are both detection logs, but each keeps its own sub.
     */
    NGSM,                // 디텍션 로그
    NGSX,                // 디텍션 로그
    OTP,                 // 1회용 비밀번호
    TRUSTED_DEVICE,      // 디바이스 정보등록
    GS_API_KEYS;         // API 키 관련 동작

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
