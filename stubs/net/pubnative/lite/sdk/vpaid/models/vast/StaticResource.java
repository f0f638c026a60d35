package net.pubnative.lite.sdk.vpaid.models.vast;

/** Stand-in for the HyBid SDK's VAST StaticResource: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class StaticResource {
    public String getText() { return null; }
}
