package com.five_corp.ad;

/** Stand-in for the FiveAd SDK's ad: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface FiveAdInterface {
    String getFiveAdTag();
    Object getCreativeType();
    String getSlotId();
    void setViewEventListener(FiveAdViewEventListener listener);
}
