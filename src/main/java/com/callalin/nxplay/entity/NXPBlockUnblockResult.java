package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the block/unblock friend requests (NXPAPIDuplicate): the friend info the server returns (addFriendsResult) and its date (addDate, epoch millis).
 */
public class NXPBlockUnblockResult extends NXPAPIResult {
	private List<NXPAPIAddFriendInfo> addFriendsResult;
	private long addDate;

	public List<NXPAPIAddFriendInfo> getAddFriendsResult() {
		return addFriendsResult;
	}

	public long getAddDate() {
		return addDate;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
