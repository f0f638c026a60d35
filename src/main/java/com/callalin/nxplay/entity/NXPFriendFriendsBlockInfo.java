package com.callalin.nxplay.entity;

/**
 * One blocked friend (block_list entry): member number, profile image URL and nickname.
 */
public class NXPFriendFriendsBlockInfo {

	public long nexonsn;
	public String profile_url;
	public String nickname;
}
