package com.callalin.nxplay.entity;

/**
 * One game of a profile's favorite_game_list: its image URL and its name (JSON game_name).
 */
public class NXPFriendGameItemInfo {

	public String game_image_url;
	public String gameName;
}
