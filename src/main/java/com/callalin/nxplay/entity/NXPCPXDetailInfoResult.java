package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the CPX detail requests (ad and point-station ad): the ad's detail (adInfo) and the server's return value (39000: the ad has ended).
 */
public class NXPCPXDetailInfoResult extends NXPAPIResult {
	private int returnValue;
	private NXPADInfo adInfo;

	public int getReturnValue() {
		return returnValue;
	}

	public NXPADInfo getAdInfo() {
		return adInfo;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
