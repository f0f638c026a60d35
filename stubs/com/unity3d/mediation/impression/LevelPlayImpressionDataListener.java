package com.unity3d.mediation.impression;

/** Stand-in for Unity LevelPlay's impression data listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
