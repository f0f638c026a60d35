package com.unity3d.mediation;

/** Stand-in for Unity LevelPlay's entry class: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class LevelPlay {
    public static void addImpressionDataListener(com.unity3d.mediation.impression.LevelPlayImpressionDataListener listener) { }
}
