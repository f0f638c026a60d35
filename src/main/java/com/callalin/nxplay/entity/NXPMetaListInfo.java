package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getMetaInfoPlayLock.nx: the lock screen's meta version, resource base URL,
 * hourly and per-client reward limits, and the N-button and offline ad lists.
 */
public class NXPMetaListInfo extends NXPAPIResult {
	public int metaVersion;
	public String resourceURL;
	public int maxCPMRewaredPerHour;
	public int maxRewardPerHourPerAD;
	public int rewardLimitCyclePerClient;
	public List<NXPNButtonInfo> nButtonList;
	public List<NXPOfflineADInfo> offlineADList;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
