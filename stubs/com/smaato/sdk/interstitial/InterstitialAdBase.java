package com.smaato.sdk.interstitial;

/** Stand-in for the Smaato SDK's interstitial ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public abstract class InterstitialAdBase {
    public String getCreativeId() { return null; }
}
