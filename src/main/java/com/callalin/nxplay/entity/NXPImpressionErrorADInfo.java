package com.callalin.nxplay.entity;

/**
 * An impression report that failed, kept (IMPErrADInfo table) to be sent again: the request's
 * versions and counts, the next ad, the request time, token and ad ID.
 */
public class NXPImpressionErrorADInfo {
	public int setCategory;
	public int requestKey;
	public int setVersion;
	public int metaVersion;
	public String adVersion;
	public int execNo;
	public int pvcount;
	public int apvcount;
	public int rewardType;
	public int unlockAction;
	public int impressionAction;
	public int nextADSetNo;
	public int nextADExecNo;
	public String requestTime;
	public String token;
	public String adID;
}
