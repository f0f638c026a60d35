package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /friend/v1/friends.nx: one page of friends (friends, with their status and game tags)
 * and whether more follow (has_more; the next page starts after the last friend's nexonsn).
 */
public class NXPFriendFriendsListResult extends NXPAPIResult {
	public List<NXPFriendFriendStatusWithGameTagsInfo> friends;
	public boolean has_more;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
