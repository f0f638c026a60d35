/*
 * Web view log categories; sub is the constant name, such as "IN_APP_WEB_VIEW", and major defers
 * to NXPLogCategory.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Web : NXPLogCategory {
    WEB_VIEW,
    IN_APP_WEB_VIEW;

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
