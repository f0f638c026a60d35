package com.callalin.core.toylog.constant;

/**
 * Integration-test codes that ToyLog.it tags a log line with.
 */
public enum NXToyIntegrationTestCode {
    ActivateFacebook,
    ActivateGoogleSignIn,
    ActivateLine,
    ActivateNaverLogin,
    ActivateTwitter,
    AlertGuestAccount,
    CachedResult,
    Maintenance,
    UseNGSM,
    UseTPA
}
