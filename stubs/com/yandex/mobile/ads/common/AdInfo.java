package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK's ad info: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdInfo {
    public String getAdUnitId() { return null; }
}
