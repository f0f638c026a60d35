package com.hyprmx.android.sdk.placement;

/** Stand-in for the HyprMX SDK's placement type: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public enum PlacementType {
    REWARDED, NOT_INITIALIZED, INTERSTITIAL, INVALID
}
