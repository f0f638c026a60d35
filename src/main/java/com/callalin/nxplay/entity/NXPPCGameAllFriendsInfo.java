package com.callalin.nxplay.entity;

/**
 * One character a note can be sent to (the send-note screen's list): name, SN and picture of the
 * character, and the member number when known.
 */
public class NXPPCGameAllFriendsInfo {
	private String characterName;
	private String characterSN;
	private String reprPicture;
	private String nexonSN;

	public NXPPCGameAllFriendsInfo(String characterName, String characterSN, String reprPicture) {
		this.characterName = characterName;
		this.characterSN = characterSN;
		this.reprPicture = reprPicture;
	}

	public String getCharacterName() {
		return characterName;
	}

	public String getCharacterSN() {
		return characterSN;
	}

	public String getNexonSN() {
		return nexonSN;
	}

	public void setNexonSN(String nexonSN) {
		this.nexonSN = nexonSN;
	}
}
