/*
 * Single OBD log category; sub is the name "OBD", and major is left to NXPLogCategory's default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class OBD : NXPLogCategory {
    OBD;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
