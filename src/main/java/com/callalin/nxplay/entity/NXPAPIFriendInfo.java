package com.callalin.nxplay.entity;

/**
 * One friend as the friend-info calls answer it: play id, nickname (empty for a withdrawn user),
 * profile image URL, status message and user type.
 */
public class NXPAPIFriendInfo {

	public String playID;
	public String nickname;
	public String profileImageURL;
	public String statusMessage;
	public int userType;
}
