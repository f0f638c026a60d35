package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads' old native content ad view: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class NativeContentAdView {
    public android.view.View getHeadlineView() { return null; }
}
