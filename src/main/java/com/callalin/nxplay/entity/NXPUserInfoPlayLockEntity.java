package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getUserInfoPlayLock.nx: whether the user may still be recommended (adRecommend), the lock-condition alert, and the lock screen's notice and guide texts.
 */
public class NXPUserInfoPlayLockEntity extends NXPAPIResult {
	public boolean adRecommend;
	public String lockCondAlert;
	public String lockNotifyData;
	public String adNotifyData;
	public String notifyData;
	public String defaultData;
	public String guide1;
	public String guide2;
	public String guide3;
	public String guide4;
	/** Whether the Nexon.com SN is registered for the lock screen, and whether a recommender may still be entered. */
	public boolean isRegisteredNexonSN;
	public boolean isCanRecommend;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
