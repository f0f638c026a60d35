package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad type: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AppLovinAdType {
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType();
}
