package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's ad size: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class DTBAdSize {
    public Object getDTBAdType() { return null; }
    public String getSlotUUID() { return null; }
}
