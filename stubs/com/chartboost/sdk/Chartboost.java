package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's entry class: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Chartboost {
    private static ChartboostDelegate delegate;
    public static ChartboostDelegate getDelegate() { return delegate; }
    public static void setDelegate(ChartboostDelegate value) { delegate = value; }
}
