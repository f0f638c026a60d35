package com.applovin.impl.sdk.nativeAd;

/** Stand-in for the AppLovin SDK's native ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AppLovinNativeAdImpl {
    public android.net.Uri getMainImageUri() { return null; }
    public void setEventListener(AppLovinNativeAdEventListener listener) { }
}
