package com.amazon.device.ads;

/** Stand-in for the Amazon Publisher Services SDK's bid response: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class DTBAdResponse {
    public String getImpressionUrl() { return null; }
    public java.util.Map<String, java.util.List<String>> getRenderingMap() { return null; }
}
