package com.callalin.nxplay.entity;

/**
 * An action-complete notice (NotifyComplete table) for an installed ad, sent with the next
 * isNotifyComplete request.
 */
public class NXPNotifyCompleteInfo {
	public String appID;
	public int execNo;
	public long contractNo;
	public String startTime;
	public String endTime;
	public int isInstall;
	public String agencyCode;
	public String adKey;
	public int adCategory;
}
