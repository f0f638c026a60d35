package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad size: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize LEADER = new AppLovinAdSize();
    public static final AppLovinAdSize MREC = new AppLovinAdSize();
}
