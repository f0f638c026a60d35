package net.pubnative.lite.sdk.vpaid.models.vast;

/** Stand-in for the HyBid SDK's VAST Companion: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Companion {
    public Object getCompanionClickThrough() { return null; }
}
