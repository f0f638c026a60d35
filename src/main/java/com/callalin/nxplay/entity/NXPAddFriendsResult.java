package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the add-friend requests: one NXPAPIAddFriendInfo for each friend added (addFriendsResult) and the date the friend was added (addDate, epoch millis).
 */
public class NXPAddFriendsResult extends NXPAPIResult {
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
