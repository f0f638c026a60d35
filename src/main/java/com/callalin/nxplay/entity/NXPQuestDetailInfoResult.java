package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getCPQDetailInfoPlayLock.nx: the quest (questInfo) and the server's return value (39000: ended).
 */
public class NXPQuestDetailInfoResult extends NXPAPIResult {
	private int returnValue;
	private NXPQuestInfo questInfo;

	public int getReturnValue() {
		return returnValue;
	}

	public NXPQuestInfo getQuestInfo() {
		return questInfo;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
