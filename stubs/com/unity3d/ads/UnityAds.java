package com.unity3d.ads;

/** Stand-in for the Unity Ads entry class: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class UnityAds {
    public static void addListener(IUnityAdsListener listener) { }
    public static void removeListener(IUnityAdsListener listener) { }
    public static void setListener(IUnityAdsListener listener) { }
}
