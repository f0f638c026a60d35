package com.applovin.impl.sdk.nativeAd;

/** Stand-in for the AppLovin SDK's native ad listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface AppLovinNativeAdEventListener {
}
