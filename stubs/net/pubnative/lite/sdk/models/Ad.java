package net.pubnative.lite.sdk.models;

/** Stand-in for the Verve (PubNative HyBid) SDK's ad model: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Ad {
    public java.util.List<Object> getBeacons(String type) { return null; }
    public Object getMeta(String type) { return null; }
    public String getZoneId() { return null; }
}
