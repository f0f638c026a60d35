package com.callalin.nxplay.entity;

/**
 * One official friend board post: title, creation time (epoch ms) and body text.
 */
public class NXPOfficialFriendBoardInfo {
	private String title;
	private long createDate;
	private String desc;

	public String getTitle() {
		return title;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getDesc() {
		return desc;
	}
}
