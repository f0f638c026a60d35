package com.yandex.mobile.ads.banner;

/** Stand-in for the Yandex Mobile Ads SDK's banner view: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class BannerAdView {
    public void setBannerAdEventListener(BannerAdEventListener listener) { }
}
