package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * One page of the expired play boxes (historyList) and whether more follow (hasMore).
 */
public class NXPLotteryExpireHistoryResult extends NXPAPIResult {
	public List<NXPInventoryOpenHistoryEntity> historyList;
	public boolean hasMore;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
