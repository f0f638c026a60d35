package com.inmobi.media.ads.network.common.model;

/** Stand-in for the InMobi SDK's ad response: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdResponse {
    public String getPlacementId() { return null; }
}
