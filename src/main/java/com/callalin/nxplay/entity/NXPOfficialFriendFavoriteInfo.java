package com.callalin.nxplay.entity;

/**
 * One favorite official friend of the my-info screen: its play id.
 */
public class NXPOfficialFriendFavoriteInfo {

	public String playID;
}
