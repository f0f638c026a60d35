package com.ironsource.adqualitysdk.sdk.ads;

/**
 * Merged short-name class (release build) with the members its callers read: the account
 * screen's SDK-init step before a login (MultiTaskRunnable case 12: the screen, an
 * NXAccountActivity, and the login type to log in with), and the ad-quality SDK's response body
 * (the HTTP status code and the body's content, read by ListAdapter2; VastRequest and SharedState
 * pass it on and keep it).
 */
public final class ResponseBody2 {

    public Object activity;
    public int loginType;
    public int statusCode;
    public Object content;
}
