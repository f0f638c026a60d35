package com.callalin.nxplay.entity;

/**
 * Rewards counted for one ad within one clock hour (RewardPerHourAD table): rewardTime is the
 * hour as yyyyMMddHH.
 */
public class NXPRewardPerHourADInfo {
	public int execNo;
	public String rewardTime;
	public int rewardCount;
}
