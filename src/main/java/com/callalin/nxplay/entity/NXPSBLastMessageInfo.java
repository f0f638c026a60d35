package com.callalin.nxplay.entity;

/**
 * The last message of a chat channel as stored locally: its time stamp (ms) and text.
 */
public class NXPSBLastMessageInfo {

	public long lastMessageTS;
	public String lastMessage;
}
