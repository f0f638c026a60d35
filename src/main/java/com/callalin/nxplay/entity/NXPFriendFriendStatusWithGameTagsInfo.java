package com.callalin.nxplay.entity;

import java.util.List;

/**
 * One friend as the friend lists show it: member number, image, nickname, the game being played,
 * plug and favorite flags and the friend's game tags; list_type (0 the user's own profile row, 1 a
 * favorite copy, 2 the official friend row, 3 a friend row, as the lists read it),
 * isListFirst (first row of its section), characterName (shown "[name]") and isChecked (invite
 * selection) are set by the lists, not by the server.
 */
public class NXPFriendFriendStatusWithGameTagsInfo {

	public long nexonsn;
	public String profile_url;
	public String nickname;
	public int game_code;
	public String game_name;
	public boolean in_plug;
	public boolean favorites;
	public List<NXPFriendGameTagInfo> game_tags;

	public int list_type = 3;
	public boolean isListFirst;
	public String characterName;
	public boolean isChecked;
}
