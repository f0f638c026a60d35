package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/isNotifyCompletePlayLock.nx: one reward code per action-complete notice sent, in
 * the order they were sent (isRewardedList: 1 rewarded, 0 nothing, 2/3/4 refused for a reason).
 */
public class NXPPlayLockNotifyCompleteEntity extends NXPAPIResult {
	public List<Integer> isRewardedList;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
