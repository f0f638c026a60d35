package com.vungle.warren.model;

/** Stand-in for the Vungle SDK's advertisement model: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Advertisement {
    public String getAdMarketId() { return null; }
    public String getCampaign() { return null; }
    public java.util.List<String> getDownloadableUrls() { return null; }
}
