package com.five_corp.ad;

/** Stand-in for the FiveAd SDK's config: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class FiveAdConfig {
    public String appId;
}
