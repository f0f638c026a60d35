package com.callalin.core.auth

/**
 * Error codes of the authentication flows; value is the int code a result carries.
 */
enum class AuthErrorCode(@JvmField val value: Int) {
    AlreadyRunningInAnotherProcess(20101),
    ArenaAuthNeedEmailVerification(20102),
    ArenaAuthPasswordResetRequired(20103),
    ArenaAuthReactivationRequired(20104),
    ArenaCSPageClosed(20105),
    AuthBannedUser(20106),
    BanGamaniaLocktype1(20107),
    BanGamaniaLocktype2(20108),
    BeanfunInvalidClientId(20109),
    BeanfunInvalidSignInResponse(20110),
    CanNotDeleteGlobalAccount(20111),
    CanceledDueToNexonPlayAppInstall(20112),
    CanceledNexonPlayAppInstall(20113),
    CustomTabsSupportNotFound(20114),
    InAppAccountUserCanceled(20115),
    InactiveAccount(20116),
    InsignTurnstileUserCancel(20117),
    InsignTurnstileVerificationFail(20118),
    InternalLogicError(20119),
    InvalidAuth(205001),
    InvalidQueryParameter(20120),
    InvalidSignUpCredentials(20121),
    MSUAuthenticationFailedByEmailVerificationPage(20122),
    MintRocketAccountDeletionInProgress(20123),
    NeedAuth(20124),
    NeedChannelingAgree(20125),
    NeedToCreateArenaAccount(20126),
    NeedToSelectPrimaryPlatform(20127),
    NeedToSelectPrimaryPlatformForAccountChange(20128),
    NeedToSelectPrimaryPlatformWithoutGuid(20129),
    NeedToSwapWithCfToken(20130),
    NeedToVerifyEmailForMSUWallet(20131),
    NeedTurnstileVerification(20132),
    NexonAccountWithdrawalNotSupported(20133),
    NoActionRequired(20134),
    NotUsedGuestUserOrNotLoggedInUser(20135),
    NotVerifiedKrpcUser(20136),
    NsrrsBlockIdentityVerification(20137),
    NsrrsCommonBlock(20138),
    OTPInternalError(20139),
    OTPSchemeParsingFailed(20140),
    PlayNowInvalidLocalCredential(20141),
    PlayNowLocalCredentialNotFound(20142),
    PlayNowNotExistUser(20143),
    PlayNowNotFoundGuid(20144),
    Success(0),
    TokenExpired(205002),
    TurnstilePageTimeout(20145),
    Unknown(-1),
    UnregisterNexonAccountCancel(20146),
    UnregisterNexonAccountFailed(20147),
    UserCancel(90201),
    UsingNpsnUserNeedResolve(20148),
    WithdrawalProcessingByTheUser(20149);

    companion object {
        /**
         * The constant whose value is errorIntCode, or Unknown when none matches (the sign-in
         * screens match the result against it directly).
         */
        @JvmStatic
        fun convertIntErrorCodeToEnumErrorCode(errorIntCode: Int): AuthErrorCode =
            entries.firstOrNull { it.value == errorIntCode } ?: Unknown
    }
}
