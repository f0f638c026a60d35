package com.callalin.nxplay.entity;

/**
 * One received friend request (ready_list entry): the sender's member number, image, nickname and
 * the message sent with the request.
 */
public class NXPFriendFriendRequestInfo {

	public long nexonsn;
	public String profile_url;
	public String nickname;
	public String ready_msg;
}
