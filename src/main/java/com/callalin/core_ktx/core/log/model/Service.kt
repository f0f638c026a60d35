/*
 * Service log categories for initialization, options and game info; each constant reports its name
 * as sub, and getMajor returns whatever the NXPLogCategory default gives.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Service : NXPLogCategory {
    INITIALIZE,
    NPOPTION,
    GAME_INFO,
    GAME_META_FOR_KAKAO;      // 카카오 게임정보

    private val sub = name

    override fun getMajor(): String {
        return super.getMajor()
    }

    override fun getSub(): String {
        return sub
    }
}
