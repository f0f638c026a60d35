package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the point charge list: the ads (adList, adVersion), CPQ quests (cpqList), point-station ads, advance reservations, the groups they are shown in, and the apps already installed through them (appIDList).
 */
public class NXPPointChargeListResult extends NXPAPIResult {
	private String adVersion;
	private List<NXPADInfo> adList;
	private List<NXPCPQADInfo> cpqList;
	private List<NXPPointStationADInfo> pointStationADList;
	private List<NXPAPIAdvanceReservationListEntity> advanceReservationList;
	private List<NXPGroupInfo> groupList;
	private List<NXPPlayLockInstallPackageInfo> appIDList;

	public String getAdVersion() {
		return adVersion;
	}

	public List<NXPADInfo> getAdList() {
		return adList;
	}

	public List<NXPCPQADInfo> getCpqList() {
		return cpqList;
	}

	public List<NXPPointStationADInfo> getPointStationADList() {
		return pointStationADList;
	}

	public List<NXPAPIAdvanceReservationListEntity> getAdvanceReservationList() {
		return advanceReservationList;
	}

	public List<NXPGroupInfo> getGroupList() {
		return groupList;
	}

	public List<NXPPlayLockInstallPackageInfo> getAppIDList() {
		return appIDList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
