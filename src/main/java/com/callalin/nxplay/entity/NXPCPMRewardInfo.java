package com.callalin.nxplay.entity;

/**
 * The stored CPM reward state: the time of the last reward (text) and the rewards counted since.
 */
public class NXPCPMRewardInfo {

	public String rewardTime;
	public int rewardCount;
}
