/*
 * Community log category with one constant whose sub is "COMMUNITY"; major comes from
 * NXPLogCategory.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Community : NXPLogCategory {
    COMMUNITY;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
