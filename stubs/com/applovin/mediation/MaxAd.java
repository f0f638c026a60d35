package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface MaxAd {
    String getCreativeId();
}
