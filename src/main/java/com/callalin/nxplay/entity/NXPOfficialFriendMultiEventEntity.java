package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/enterNXPFriendMultiEvent.nx: the entered event's code, title and description, the friend (nxpFriendPlayID), when it was sent and the server's return value.
 */
public class NXPOfficialFriendMultiEventEntity extends NXPAPIResult {
	public String eventCode;
	public String eventTitle;
	public String eventDesc;
	public String nxpFriendPlayID;
	public String sendDate;
	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
