package com.chartboost.sdk;

/** Stand-in for the Chartboost SDK's delegate: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public abstract class ChartboostDelegate {
}
