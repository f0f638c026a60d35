package com.fyber.inneractive.sdk.external;

/** Stand-in for the Fyber (Inneractive) SDK's ad spot: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface InneractiveAdSpot {
    Object getCurrentProcessedRequest();
}
