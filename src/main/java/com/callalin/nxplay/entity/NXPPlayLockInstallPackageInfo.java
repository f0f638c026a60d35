package com.callalin.nxplay.entity;

/**
 * An app installed through a CPI ad (appIDList of the answers, the IPKList table): its package
 * and the contract it completed.
 */
public class NXPPlayLockInstallPackageInfo {
	public String appID;
	public long contractNo;
}
