package com.callalin.nxplay.entity;

/**
 * One menu button of an official friend's home: its title, icon type (the suffix of the
 * set_menu_icon_ drawable) and the page it opens.
 */
public class NXPOfficialFriendMenuInfo {
	private String title;
	private String iconType;
	private String linkUrl;

	public String getTitle() {
		return title;
	}

	public String getIconType() {
		return iconType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
