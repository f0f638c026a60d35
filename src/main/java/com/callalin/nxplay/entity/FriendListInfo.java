package com.callalin.nxplay.entity;

/**
 * One friend of the recommended-friend list: the name shown (the contact's name when the friend
 * is in the address book, else the nickname), nickname, status message, playID, game name, the
 * thumbnail and full profile image URLs, the address book entry (-1 / null when none), the friend
 * type and the date added (-1 when unknown).
 */
public class FriendListInfo {
	public String name;
	public String nickName;
	public String statusMessage;
	public String playID;
	public String gameName;
	public String thumbnail;
	public String profileImageURL;
	public int deviceContactID;
	public String ctnHash;
	public int friendType;
	public long addDate;

	public FriendListInfo(String name, String nickName, String statusMessage, String playID, String gameName,
			String thumbnail, String profileImageURL, int deviceContactID, String ctnHash, int friendType, long addDate) {
		this.name = name;
		this.nickName = nickName;
		this.statusMessage = statusMessage;
		this.playID = playID;
		this.gameName = gameName;
		this.thumbnail = thumbnail;
		this.profileImageURL = profileImageURL;
		this.deviceContactID = deviceContactID;
		this.ctnHash = ctnHash;
		this.friendType = friendType;
		this.addDate = addDate;
	}
}
