package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public abstract class AdListener {
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdImpression() { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
    public void onAdSwipeGestureClicked() { }
}
