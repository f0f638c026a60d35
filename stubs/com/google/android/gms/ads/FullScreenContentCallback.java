package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' full-screen content callback: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public abstract class FullScreenContentCallback {
}
