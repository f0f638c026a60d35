package com.callalin.nxplay.entity;

/**
 * One game character of the user (characterIDList of the character-ID list answer): the game,
 * the character's SN, name and picture, and the owning member number.
 */
public class NXPCharacterInfo {
	private String gameCode;
	private String gameName;
	private String characterSN;
	private String characterName;
	private String reprPicture;
	private String nexonSN;

	public String getGameCode() {
		return gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public String getCharacterSN() {
		return characterSN;
	}

	public String getCharacterName() {
		return characterName;
	}

	public String getReprPicture() {
		return reprPicture;
	}

	public String getNexonSN() {
		return nexonSN;
	}
}
