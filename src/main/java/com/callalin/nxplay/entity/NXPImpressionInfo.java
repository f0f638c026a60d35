package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/getImpressionPlayLock.nx: the server's return value (nonzero: the lock screen's
 * stored set/meta/ad data is out of date) and, with an update error, the version message.
 */
public class NXPImpressionInfo extends NXPAPIResult {
	public int returnValue;
	public String versionMessage;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
