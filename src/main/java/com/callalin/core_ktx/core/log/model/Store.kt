/*
 * Store and billing log categories covering vendor, stamp, restore, delivery and pre-order flows;
 * each constant's sub is its name, and major uses the NXPLogCategory default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Store : NXPLogCategory {
    CORE,
    VENDOR,
    STAMP,
    BILLING,
    RESTORE,
    DELIVERY,
    PRE_ORDER,
    PROMOTION,
    SDK;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
