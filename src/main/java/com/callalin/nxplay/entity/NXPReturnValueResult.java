package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the requests that report only the server's return value (coupon use, play lock recommend...).
 */
public class NXPReturnValueResult extends NXPAPIResult {
	public int returnValue;

	public int getReturnValue() {
		return returnValue;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
