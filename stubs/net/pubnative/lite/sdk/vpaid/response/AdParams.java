package net.pubnative.lite.sdk.vpaid.response;

/** Stand-in for the HyBid SDK's VAST ad parameters: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdParams {
    public java.util.List<String> getVideoFileUrlsList() { return null; }
}
