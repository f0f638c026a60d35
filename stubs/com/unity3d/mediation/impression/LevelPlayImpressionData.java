package com.unity3d.mediation.impression;

/** Stand-in for Unity LevelPlay's impression data: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class LevelPlayImpressionData {
    public org.json.JSONObject getAllData() { return null; }
}
