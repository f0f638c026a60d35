package com.callalin.nxplay.entity;

/**
 * The external ad that comes with a lock-screen ad (EADI of the impression answers, stored in the
 * ExternalADList table): its token, landing and image, rewards, and minutes until it expires.
 */
public class NXPExternalADInfo {
	public String token;
	public String actionURI;
	public String imageURL;
	public int actionRewardType;
	public int actionRewardValue;
	public int unlockRewardType;
	public int unlockRewardValue;
	public int expireMinute;
}
