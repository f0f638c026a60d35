package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * One page of the notification center (pushHistories, newest first, with their ids for the next page's cutId), whether more pages follow, and the tip notice with its landing URL.
 */
public class NXPNotificationCenterListInfo extends NXPAPIResult {
	public boolean hasMore;
	public String notice;
	public String landingURL;
	public List<NXPNotificationCenterInfo> pushHistories;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
