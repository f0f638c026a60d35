package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/nxpfriend/list.nx: the official friend list's version (friendListVersion) and its friends (friendList).
 */
public class NXPOfficialFriendListResult extends NXPAPIResult {
	public int friendListVersion;
	public List<NXPOfficialFriendInfo> friendList;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
