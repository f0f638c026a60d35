package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getUnreadMessageList.nx: the unread chat groups received and sent, and the unread Nexon.com notes (rNexonComNote).
 */
public class NXPUnreadMessageListResult extends NXPAPIResult {
	private List<NXPAPIMsgGroup> receive;
	private List<NXPAPIMsgGroup> send;
	private List<NXPAPINexonComNoteGroup> rNexonComNote;

	public List<NXPAPIMsgGroup> getReceive() {
		return receive;
	}

	public List<NXPAPIMsgGroup> getSend() {
		return send;
	}

	public List<NXPAPINexonComNoteGroup> getrNexonComNote() {
		return rNexonComNote;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
