package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getActionCompletedListPlayLock.nx: the ads whose action the user already completed (actionList: app ID and contract).
 */
public class NXPActionCompletedListInfo extends NXPAPIResult {
	private List<NXPPlayLockInstallPackageInfo> actionList;

	public List<NXPPlayLockInstallPackageInfo> getActionList() {
		return actionList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
