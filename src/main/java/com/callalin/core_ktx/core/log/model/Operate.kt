/*
 * Operations log categories for support, notice and consent screens; sub is each constant's name,
 * and major uses the interface default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Operate : NXPLogCategory {
    CUSTOMER_CENTER,    // 고객센터
    FAQ,                // 자주묻는질문
    NOTICE,             // 점검공지
    /**
     * Still logs "BATCH_NOTICE" as sub; the annotation only adds compile warnings at use sites.
     */
    @Deprecated("")
    BATCH_NOTICE,       // 일괄공지
    USER_CONSENT_POPUP, // 유저동의팝업
    BASE_PLATE;         // 베이스플레이트

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
