/*
 * Social platform log categories; sub is the constant name, such as "KAKAO", and major is
 * inherited unchanged from the NXPLogCategory default.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Social : NXPLogCategory {
    GAME_CENTER,  // 게임센터
    TWITTER,      // 트위터
    FACEBOOK,     // 페이스북
    KAKAO;        // 카카오

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
