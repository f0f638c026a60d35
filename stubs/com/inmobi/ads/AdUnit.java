package com.inmobi.ads;

/** Stand-in for the InMobi SDK's ad unit: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdUnit {
    public enum AdCreativeType { AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN, AD_CREATIVE_TYPE_VIDEO, AD_CREATIVE_TYPE_DISPLAY }
}
