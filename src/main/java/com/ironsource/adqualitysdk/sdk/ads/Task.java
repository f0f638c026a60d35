package com.ironsource.adqualitysdk.sdk.ads;

/** A unit of the SDK's work that runs as it is, on the thread it is posted to. */
public abstract class Task implements Runnable {
}
