package com.callalin.nxplay.entity;

/**
 * One menu button of an official friend's home: its title and icon type (the suffix of the
 * set_menu_icon_ drawable).
 */
public class NXPOfficialFriendMenuInfo {
	private String title;
	private String iconType;

	public String getTitle() {
		return title;
	}

	public String getIconType() {
		return iconType;
	}
}
