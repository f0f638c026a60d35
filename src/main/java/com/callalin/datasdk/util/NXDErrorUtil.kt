package com.callalin.datasdk.util

/**
 * Codes are grouped by range: 1004 is general, 10007 to 10010 are network failures, 1501xx are
 * parameter checks, and 1502xx and 151xxx are policy, initialization, storage and login failures.
 */
enum class NXDErrorUtil(val code: Int) {
    SUCCESS(0),

    // 일반 에러
    UNKNOWN_ERROR(1004),

    // 네트워크 관련 에러 (통신 실패)
    NETWORK_CANCELED(10007),
    NETWORK_TIMEOUT(10008),
    NETWORK_UNAVAILABLE(10009),
    NETWORK_CONNECTION_LOST(10010),

    // 서비스 로그 에러
    // 입력 파라미터 검증 실패
    NXLOG_INVALID_PARAMETER(150100),
    NXLOG_INVALID_PARAMETER_KEY_TYPE(150101),
    NXLOG_INVALID_PARAMETER_VALUE_INFO(150102),
    NXLOG_INVALID_PARAMETER_CONVERT_TO_MAP(150103),
    NXLOG_INVALID_PARAMETER_DEV_LOG(150104),
    NXLOG_INVALID_PARAMETER_DEV_MESSAGE(150105),
    NXLOG_INVALID_PARAMETER_STAGE_CODE(150106),
    NXLOG_INVALID_PARAMETER_CUSTOM_TYPE(150107),

    // 메타 정책으로 로그 무시
    NXLOG_META_OFF_SEND_LOG(150210),

    // SDK 초기화 안됨
    NXLOG_NOT_INITIALIZE(151001),

    // DB 저장 실패
    NXLOG_DB_ENQUEUE_FAILED(151110),

    // 유저 로그인 정보 없음
    NXLOG_USER_NOT_LOGIN(151210)
}
