package com.unity3d.ads;

/** Stand-in for the old Unity Ads listener: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public interface IUnityAdsListener {
}
