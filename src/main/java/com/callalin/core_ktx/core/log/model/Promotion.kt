/*
 * Promotion and banner log categories; sub is each constant's name, and major falls back to
 * NXPLogCategory's default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Promotion : NXPLogCategory {
    SHOW_BANNER,
    GET_BANNER,
    ENDING_BANNER,
    CONDITIONAL_BANNER, // 조건부 배너
    URL_CALL_SETTINGS,
    TODAY,              // 오늘하루 그만보기
    /**
     * The mixed-case constant name makes the sub exactly "EventBuilder", unlike its upper snake
     * case siblings.
     */
    EventBuilder,       // 프로모션 chaining
    QR_CODE;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
