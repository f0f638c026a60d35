package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the secret code requests of the join screens: the server's return value.
 */
public class NXPSendSecretCodeInfo extends NXPAPIResult {
	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
