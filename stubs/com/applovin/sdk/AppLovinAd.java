package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface AppLovinAd {
    AppLovinAdSize getSize();
    AppLovinAdType getType();
}
