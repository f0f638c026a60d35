/*
 * Miscellaneous log categories, public rather than internal; sub is each constant's name, and
 * major is NXPLogCategory's default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
enum class Etc : NXPLogCategory {
    IS_HPE_EMULATOR,
    IOS_COMPATIBILITY_MODE;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
