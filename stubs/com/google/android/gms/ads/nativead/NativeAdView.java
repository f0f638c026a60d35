package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads' native ad view: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class NativeAdView {
    public android.view.View getAdvertiserView() { return null; }
    public android.view.View getPriceView() { return null; }
    public android.view.View getStarRatingView() { return null; }
    public android.view.View getStoreView() { return null; }
    public android.widget.ImageView getImageView() { return null; }
    public android.view.View getMediaView() { return null; }
}
