package net.pubnative.lite.sdk.vpaid.models.vast;

/** Stand-in for the HyBid SDK's VAST Creative: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Creative {
    public Object getCompanionAds() { return null; }
}
