package com.callalin.nxplay.entity;

/**
 * One recommended friend: play id, nickname, status message and profile image URL.
 */
public class NXPRecommenderInfo {

	public String playID;
	public String nickName;
	public String statusMessage;
	public String profileImageURL;
}
