package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK's impression data: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface ImpressionData {
    String getRawData();
}
