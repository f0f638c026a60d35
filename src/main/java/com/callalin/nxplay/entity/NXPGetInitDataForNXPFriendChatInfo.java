package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getInitDataForNXPFriendChat.nx: the official friend's info and the default and auto-reply messages of its chat.
 */
public class NXPGetInitDataForNXPFriendChatInfo extends NXPAPIResult {
	public NXPOfficialFriendInfo officialFriendInfo;
	public String defaultMessage;
	public String autoReplyMessage;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
