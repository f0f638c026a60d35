package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * One page of the point history (historyList), the count of entries (totalCount) and the balance left (remainBalance).
 */
public class NXPPointHistoryListResult extends NXPAPIResult {
	private List<NXPPointHistoryInfo> historyList;
	private int totalCount;
	private int remainBalance;

	public List<NXPPointHistoryInfo> getHistoryList() {
		return historyList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getRemainBalance() {
		return remainBalance;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
