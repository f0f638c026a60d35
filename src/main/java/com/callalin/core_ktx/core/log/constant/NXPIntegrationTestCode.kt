/*
 * Defines the integration-test codes as enum constants. Each constant carries a functionName
 * string identical to its own identifier, and blank lines group the constants into related sets
 * such as activation, login, banners, push, purchases and game-platform calls. getName turns a
 * constant into text: it maps the NotDefine placeholder to an empty string and returns
 * functionName for every other entry. The enum is internal, so only its own module can reference
 * these constants.
 */
package com.callalin.core_ktx.core.log.constant

/**
 * functionName is the only state each constant holds. Keep it unique, because getName finds the
 * placeholder by comparing this string, so any other entry reusing "NotDefine" would also map to
 * an empty string.
 */
internal enum class NXPIntegrationTestCode(val functionName: String) {
    /**
     * Placeholder for an undefined code, and the single entry that getName maps to an empty string
     * instead of its functionName.
     */
    NotDefine("NotDefine"),
    GetManifestOrPlist("GetManifestOrPlist"),

    /**
     * The seven Activate-prefixed entries form one group. Declaration order sets each constant's
     * ordinal, so inserting entries above shifts the ordinal of every later constant.
     */
    ActivateToy("ActivateToy"),
    ActivateDaum("ActivateDaum"),
    ActivateFacebook("ActivateFacebook"),
    ActivateTwitter("ActivateTwitter"),
    ActivateGoogleSignIn("ActivateGoogleSignIn"),
    ActivateNaverLogin("ActivateNaverLogin"),
    ActivateLine("ActivateLine"),

    Initialize("Initialize"),

    Maintenance("Maintenance"),
    UseNGSM("UseNGSM"),
    UseNGSX("UseNGSX"),

    /**
     * Callback-suffixed entries sit beside or shortly after the entry with the same base name, as
     * GetUserInfo does with GetUserInfoCallback, which gives a request and its callback distinct
     * codes.
     */
    InitializeCallback("InitializeCallback"),
    CheckMaintenance("CheckMaintenance"),

    GetUserInfo("GetUserInfo"),
    GetUserInfoCallback("GetUserInfoCallback"),
    VerifyRealNameForNexonMembership("VerifyRealNameForNexonMembership"),
    SetNPOption("SetNPOption"),
    GetLocale("GetLocale"),
    GetCountry("GetCountry"),
    GetCountryLetterCode("GetCountryLetterCode"),
    LoadLocatedCountry("LoadLocatedCountry"),
    SetLocale("SetLocale"),
    SetCountry("SetCountry"),

    LoginBySelector("LoginBySelector"),
    LoginByType("LoginByType"),
    Logout("Logout"),
    LogoutUser("LogoutUser"),
    UnregisterAccount("UnregisterAccount"),

    UnregisterAccountCallback("UnregisterAccountCallback"),

    ShowAccount("ShowAccount"),
    ShowAccountButNotLoginUser("ShowAccountButNotLoginUser"),
    ChangeAccount("ChangeAccount"),
    AlertGuestAccount("AlertGuestAccount"),
    UseTPA("UseTPA"),
    RestoreAccount("RestoreAccount"),

    LoginCallback("LoginCallback"),
    ShowTerms("ShowTerms"),
    DismissAgreeToTerms("DismissAgreeToTerms"),

    BackupGuestData("BackupGuestData"),
    RestoreGuestData("RestoreGuestData"),
    GetGuestBackupCode("GetGuestBackupCode"),
    ValidateGuestBackupCode("ValidateGuestBackupCode"),
    MigrationGuest("MigrationGuest"),

    ShowSecondPassword("ShowSecondPassword"),
    ShowSecondPasswordCallback("ShowSecondPasswordCallback"),

    /**
     * Banner entries come in request and callback pairs, for example ShowPromotionBanner followed
     * by ShowPromotionBannerCallback.
     */
    GetBanner("GetBanner"),
    ShowBanner("ShowBanner"),
    ShowBannerCallback("ShowBannerCallback"),
    GetPromotionBanner("GetPromotionBanner"),
    GetPromotionBannerCallback("GetPromotionBannerCallback"),
    ShowPromotionBanner("ShowPromotionBanner"),
    ShowPromotionBannerCallback("ShowPromotionBannerCallback"),
    ShowEndingBanner("ShowEndingBanner"),
    ShowToday("ShowToday"),

    UseADID("UseADID"),

    ShareToSNS("ShareToSNS"),

    ShowOfferwall("ShowOfferwall"),

    GetPLCCInfo("GetPLCCInfo"),
    ShowPLCC("ShowPLCC"),

    GetTrustedDeviceStatus("GetTrustedDeviceStatus"),
    ShowTrustedDeviceSettings("ShowTrustedDeviceSettings"),

    SetPushVersion("SetPushVersion"),
    RegisterPushToken("RegisterPushToken"),
    ReceivePushNotification("ReceivePushNotification"),
    DispatchLocalNotification("DispatchLocalNotification"),
    CancelLocalNotification("CancelLocalNotification"),
    CancelAllLocalNotification("CancelAllLocalNotification"),

    ShowBasePlate("ShowBasePlate"),
    ShowNotice("ShowNotice"),
    ShowFAQ("ShowFAQ"),
    ShowHelpCenter("ShowHelpCenter"),
    ShowNexonCustomerCenter("ShowNexonCustomerCenter"),
    SetOrientationMaskInPlistForShowHelpCenter("SetOrientationMaskInPlistForShowHelpCenter"),
    ShowWebView("ShowWebView"),
    ShowCommunity("ShowCommunity"),
    GetCommunityAlarmInfo("GetCommunityAlarmInfo"),
    ShowSettlementFund("ShowSettlementFund"),

    GetPushPolicy("GetPushPolicy"),
    SetPushPolicy("SetPushPolicy"),
    ShowPushPolicyMenu("ShowPushPolicyMenu"),

    GetAdMessagePolicy("GetAdMessagePolicy"),
    SetAdMessagePolicy("SetAdMessagePolicy"),

    ConnectSNS("ConnectSNS"),
    GetSNSConnectionStatus("GetSNSConnectionStatus"),
    GetSNSTokenList("GetSNSTokenList"),
    GetSNSUserInfo("GetSNSUserInfo"),
    GetSNSFriendList("GetSNSFriendList"),
    DisconnectSNS("DisconnectSNS"),

    RequestProducts("RequestProducts"),
    CheckPurchasableItem("CheckPurchasableItem"),
    AddApplicationMethodToRequestPayment("AddApplicationMethodToRequestPayment"),
    RequestPayment("RequestPayment"),
    RestoreProduct("RestoreProduct"),
    SetOutOfAppPurchasesObserver("SetOutOfAppPurchasesObserver"),
    ShowWebShop("ShowWebShop"),
    HandleURLForWebShop("HandleURLForWebShop"),

    UseOneStore("UseOneStore"),

    ConnectGamePlatform("ConnectGamePlatform"),
    DisconnectGamePlatform("DisconnectGamePlatform"),
    LogoutGamePlatform("LogoutGamePlatform"),
    IsEnableGamePlatform("IsEnableGamePlatform"),
    ShowLeaderBoard("ShowLeaderBoard"),
    ShowAllLeaderBoard("ShowAllLeaderBoard"),
    SubmitScore("SubmitScore"),
    LoadCurrentPlayerLeaderboardScore("LoadCurrentPlayerLeaderboardScore"),
    ShowAchievement("ShowAchievement"),
    LoadAchievementData("LoadAchievementData"),
    SetStepsAchievementImmediate("SetStepsAchievementImmediate"),
    IncrementAchievementImmediate("IncrementAchievementImmediate"),
    UnlockAchievementImmediate("UnlockAchievementImmediate"),

    CaptureScreen("CaptureScreen"),
    GetPlayerStats("GetPlayerStats"),
    SetGameIdentifiers("SetGameIdentifiers"),
    ShowRuntimePermission("ShowRuntimePermission"),
    GetNexonSN("GetNexonSN"),
    GetNexonSNByNaverChannel("GetNexonSNByNaverChannel"),

    EventKeys("EventKeys"),

    /**
     * The last entry ends with a semicolon, which Kotlin requires before the enum body declares
     * members such as getName. Add new entries before it, separated by commas.
     */
    CachedResult("CachedResult");

    fun getName(): String {
        // Compares strings rather than identity. For NotDefine this yields "", and for ShowFAQ it
        // yields "ShowFAQ", the same as the built-in name property, since every functionName
        // matches its identifier.
        return if (this.functionName == NotDefine.functionName) {
            ""
        } else {
            this.functionName
        }
    }
}
