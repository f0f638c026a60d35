package io.bidmachine;

/** Stand-in for the BidMachine SDK's request parameters: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdRequestParameters {
    public AdsType getAdsType() { return null; }
    public static class AdsType { public String getName() { return null; } }
}
