package com.ironsource.adqualitysdk.sdk;

/** A publisher's listener for the ads that the ad quality SDK follows. */
public interface ISAdQualityAdListener {
    void adDisplayed(String adNetwork, ISAdQualityAdType adType);

    void adClosed(String adNetwork, ISAdQualityAdType adType);
}
