package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK's video event listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface VideoEventListener {
    void onVideoComplete();
}
