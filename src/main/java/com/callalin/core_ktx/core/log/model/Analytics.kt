/*
 * Analytics log categories; each constant uses its own name as sub, while major falls back to
 * NXPLogCategory's default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Analytics : NXPLogCategory {
    NXLOG,
    EVENT_KEYS,
    CRASHLYTICS;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
