package com.smaato.sdk.core;

/** Stand-in for the Smaato SDK's entry class: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class SmaatoSdk {
    public static String getPublisherId() { return null; }
}
