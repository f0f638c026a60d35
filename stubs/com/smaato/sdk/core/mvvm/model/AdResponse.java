package com.smaato.sdk.core.mvvm.model;

/** Stand-in for the Smaato SDK's ad response: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class AdResponse {
    public String getImageUrl() { return null; }
    public Object getVastObject() { return null; }
    public java.util.List<String> getClickTrackingUrls() { return null; }
    public String getRichMediaContent() { return null; }
    public String getClickUrl() { return null; }
}
