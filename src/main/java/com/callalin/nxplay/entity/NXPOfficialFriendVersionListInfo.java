package com.callalin.nxplay.entity;

/**
 * Versions of one official friend as the init data lists them (nxpOfficialFriendVersionListInfoList):
 * its playID, info and bullet versions on the server, and its config bits.
 */
public class NXPOfficialFriendVersionListInfo {
	public String playID;
	public int nxpFriendVersion;
	public int bulletVersion;
	public int config;
}
