package com.callalin.nxplay.entity;

/**
 * The user's own friend profile (NXPFriendMyProfileResult.profile): member number, image, nickname,
 * the game being played (in_game's game_code and game_name) and the plug/game visibility flags.
 */
public class NXPFriendFriendStatusInfo {

	public long nexonsn;
	public String profile_url;
	public String nickname;
	public int game_code;
	public String game_name;
	public boolean in_plug;
	public boolean plug_public;
	public boolean game_public;
}
