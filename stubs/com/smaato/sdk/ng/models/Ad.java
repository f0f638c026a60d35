package com.smaato.sdk.ng.models;

/** Stand-in for the Smaato SDK's ad model: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class Ad {
    public String getAssetHtml(String name) { return null; }
    public String getAssetUrl(String name) { return null; }
    public String getCampaignId() { return null; }
    public String getLink() { return null; }
    public String getVast() { return null; }
}
