package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the biometric auth history (historyList, never null: empty when none) and the cut ID of the next page (historyCutId).
 */
public class NXPBioAuthHistoryListResult extends NXPAPIResult {
	public List<NXPBioAuthHistoryInfo> historyList = new ArrayList<NXPBioAuthHistoryInfo>();
	public long historyCutId;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
