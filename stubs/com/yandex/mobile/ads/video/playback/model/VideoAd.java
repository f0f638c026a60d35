package com.yandex.mobile.ads.video.playback.model;

/** Stand-in for the Yandex Mobile Ads SDK's video ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface VideoAd {
    String getInfo();
    Object getMediaFile();
}
