package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of an official friend's keyword event: the event's code, title and description, the friend (nxpFriendPlayID) and when it was sent.
 */
public class NXPOfficialFriendEventEntity extends NXPAPIResult {
	public String eventCode;
	public String eventTitle;
	public String eventDesc;
	public String nxpFriendPlayID;
	public String sendDate;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
