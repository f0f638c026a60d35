package com.google.android.gms.ads.admanager;

/** Stand-in for Google Mobile Ads' AdManagerAdView: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdManagerAdView {
    public String getAdUnitId() { return null; }
    public com.google.android.gms.ads.AdListener getAdListener() { return null; }
}
