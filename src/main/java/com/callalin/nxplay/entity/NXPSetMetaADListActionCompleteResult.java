package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the lock screen's wrapped set/meta/ad/action-completed request: the set table (setList, setVersion), the meta limits and resource URL (metaVersion...), the ad list with its version, and the completed actions (actionList).
 */
public class NXPSetMetaADListActionCompleteResult extends NXPAPIResult {
	private int setVersion;
	private List<NXPPlayLockSetTableInfo> setList;
	private int metaVersion;
	private String resourceURL;
	private int maxCPMRewaredPerHour;
	private int maxRewardPerHourPerAD;
	private int rewardLimitCyclePerClient;
	private List<NXPNButtonInfo> nButtonList;
	private List<NXPOfflineADInfo> offlineADList;
	private String adVersion;
	private List<NXPADInfo> adList;
	private List<NXPPlayLockInstallPackageInfo> actionList;

	public int getSetVersion() {
		return setVersion;
	}

	public List<NXPPlayLockSetTableInfo> getSetList() {
		return setList;
	}

	public int getMetaVersion() {
		return metaVersion;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public int getMaxCPMRewaredPerHour() {
		return maxCPMRewaredPerHour;
	}

	public int getMaxRewardPerHourPerAD() {
		return maxRewardPerHourPerAD;
	}

	public int getRewardLimitCyclePerClient() {
		return rewardLimitCyclePerClient;
	}

	public List<NXPNButtonInfo> getNButtonList() {
		return nButtonList;
	}

	public List<NXPOfflineADInfo> getOfflineADList() {
		return offlineADList;
	}

	public String getAdVersion() {
		return adVersion;
	}

	public List<NXPADInfo> getAdList() {
		return adList;
	}

	public List<NXPPlayLockInstallPackageInfo> getActionList() {
		return actionList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
