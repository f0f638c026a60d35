/*
 * Authentication and account log categories: getSub returns the constant's name, and getMajor
 * defers to the NXPLogCategory default without changing it.
 */
package com.callalin.core_ktx.core.log.model

/**
 * 주요기능 값
 */
internal enum class Authentication : NXPLogCategory {
    AUTHENTICATION,
    ACCOUNT,
    IN_APP_ACCOUNT,             // 인앱계정
    TERMS,                      // 약관동의
    GUEST_DATA_BACKUP,          // 게스트백업
    LOGIN_BY_LAST_NEXON_SN,     // 마지막로그인
    SHOW_ACCOUNT_MENU,          // 계정관리화면
    GET_USER_INFO,              // 유저정보가져오기
    LOGOUT,                     // 로그아웃
    UNREGISTER,                 // 회원탈퇴
    UNREGISTER_NEXON_MEMBERSHIP,
    VERIFY_REAL_NAME,           // 본인인증
    GET_NEXON_SN;               // 넥슨식별번호등록

    /**
     * Fixed when each constant is built, so renaming a constant changes the sub string that every
     * log tagged with it carries; TERMS here yields the same sub as Policy.TERMS.
     */
    private val sub = name

    override fun getMajor(): String {
        return super.getMajor();
    }

    override fun getSub(): String {
        return sub;
    }
}
