package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK's video controller: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class VideoController {
    public void setVideoEventListener(VideoEventListener listener) { }
}
