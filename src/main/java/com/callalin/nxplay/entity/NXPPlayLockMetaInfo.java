package com.callalin.nxplay.entity;

/**
 * The lock screen's meta limits as stored in preferences (getMetaInfoPlayLock): meta version,
 * hourly reward limits, the per-client reward cycle limit (0 = none) and the resource base URL.
 */
public class NXPPlayLockMetaInfo {
	public int metaVersion;
	public int maxCPMRewardPerHour;
	public int maxRewardPerHourPerAD;
	public int rewardLimitCyclePerClient;
	public String resourceURL;
}
