package com.callalin.nxplay.entity;

/**
 * One game tag of a friend (profile's game_tags, SBGameTags table): the friend's member number,
 * the game and the character name in it.
 */
public class NXPFriendGameTagInfo {

	public long nexonsn;
	public int game_code;
	public String game_name;
	public String character_name;
}
