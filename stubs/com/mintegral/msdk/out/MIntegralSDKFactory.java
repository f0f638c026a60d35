package com.mintegral.msdk.out;

/** Stand-in for the old Mintegral SDK's factory: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class MIntegralSDKFactory {
    public static Object getMIntegralSDK() { return null; }
}
