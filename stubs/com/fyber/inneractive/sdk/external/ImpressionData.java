package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber (Inneractive) SDK's impression data: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class ImpressionData {
    public String getAdvertiserDomain() { return null; }
}
