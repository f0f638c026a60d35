/*
 * Single patcher log category; sub is "PATCHER", and major comes from the NXPLogCategory default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Patcher : NXPLogCategory {
    PATCHER;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
