package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * One page of the play point history (historyList, newest first), whether more follow (hasMore) and the count of entries in the period (totalCount).
 */
public class NXPNewPointHistoryResult extends NXPAPIResult {
	public List<NXPNewPointHistoryInfo> historyList;
	public boolean hasMore;
	public int totalCount;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
