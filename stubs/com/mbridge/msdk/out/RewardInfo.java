package com.mbridge.msdk.out;

/** Stand-in for the Mintegral (MBridge) SDK's reward info: not served by Maven Central; only the members the ad quality SDK's glue calls. */
public class RewardInfo {
    public String getRewardAmount() { return null; }
    public String getRewardName() { return null; }
}
