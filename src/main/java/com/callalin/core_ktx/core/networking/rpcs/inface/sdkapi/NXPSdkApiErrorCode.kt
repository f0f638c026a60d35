package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

/**
 * The error is identified by code, not by ordinal, so reordering entries is safe but codes must
 * stay unique. Success is 0 and every failure here is a six-digit value from 200001 up. To map a
 * server value back to an entry, match on code.
 */
enum class NXPSdkApiErrorCode(val code: Int) {
    Success(0),                                                 // 성공

    UnknownError(200001),                                       // 알수 없는 에러
    InvalidParameter(200002),                                   // 파라미터 이상
    InvalidHeader(200003),                                      // 헤더 정보 이상
    InvalidGameSetting(200004),                                 // 게임 설정 이상
    NotFound(200404),                                           // Not found error

    // 외부 서비스 에러
    ExternalServiceError(200500),                               // 외부 서비스 에러
    DynamoDBError(200501),                                      // DynamoDB 에러
    ElasticCacheError(200502),                                  // ElasticCache 에러
    SdkApiError(200503),                                        // SdkApi
    IasError(200504),                                           // Ias
    ImsError(200505),                                           // Ims
    StampError(200506),                                         // Stamp
    InsignAdminError(200507),                                   // InsignAdmin
    PlatformShieldError(200508),                                // PlatformShield
    MsmsError(200509),                                          // Msms
    ArenaError(200510),                                         // Arena
    SignInError(200511),                                        // Signin
    IlsError(200512),                                           // Ils
    CommunityError(200513),                                     // Community


    // 상용 로직 에러
    UnknownEventMessageError(200600),                           // 알수 없는 EventMessage
    UndergoMaintenance(200900),                                 // 서버 점검 중
    InvalidAccountInfo(201000),                                 // 잘못된 계정 정보
    BlockedUser(201204),                                        // 블락된 유저
    BlockedUserWithSelfVerificationAvailable(201206),           // 블락된 유저지만 본인인증 가능
    BlockedUserButIgnore(201207),                               // 블락된 유저지만 무시됨
    CannotFindConsentPopupInfo(202010),
    CannotFindMatchingConsentPopupInfo(202011),
    TrustedDeviceServiceError(202600),                          // TrustedDeviceService 내부 에러
    TrustedDeviceNotAvailable(202601),                          // TrustedDeviceService 사용 불가능한 요청
    TrustedDeviceNotAvailableForGuest(202602),                  // TrustedDeviceService 사용 불가능한 Guest
    UnsupportedRegion(202701),                                  // 지원하지 않는 지역
    InvalidGameMetaData(202800),                                // 게임 메타데이터가 잘못되었음

    // 인증 에러
    UnauthorizedAuthToken(205001),                              // 인증 정보가 잘못되었습니다.
    ExpiredAuthToken(205002),                                   // 만료된 인증 정보 입니다.


    // Friends Helper
    CannotFoundSteamWebApiKey(208000),                          // STEAM WEB API KEY 를 찾을 수 없음
    CannotFoundSteamId(208001),                                 // Steam Id 를 찾을 수 없음
    
    // User Device
    ParameterLimitExceededLastLogin(209200);                    // 이전 기기 조회 파라미터 값 초과 에러 
}
