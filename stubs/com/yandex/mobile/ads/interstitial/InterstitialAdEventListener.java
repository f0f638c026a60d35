package com.yandex.mobile.ads.interstitial;

/** Stand-in for the Yandex Mobile Ads SDK's interstitial listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface InterstitialAdEventListener {
}
