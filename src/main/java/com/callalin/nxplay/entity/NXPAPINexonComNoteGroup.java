package com.callalin.nxplay.entity;

/**
 * One note conversation between two game characters: the sender's (s*) and receiver's (r*) member
 * number, character SN and nickname, and the game. A note room's id is built from these.
 */
public class NXPAPINexonComNoteGroup {

	public String sNexonSN;
	public String sCharacterSN;
	public String sCharacterNickname;
	public String rNexonSN;
	public String rCharacterSN;
	public String rCharacterNickname;
	public String gameName;
	public String gameCode;
}
