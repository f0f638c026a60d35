package com.mbridge.msdk.foundation.entity;

/** Stand-in for the Mintegral (MBridge) SDK's campaign: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class CampaignEx {
    public String getAdHtml() { return null; }
    public String getCreativeId() { return null; }
    public String getNativeVideoTrackingString() { return null; }
    public String getBannerUrl() { return null; }
}
