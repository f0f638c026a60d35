package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the web-auth token request (NXPAPIDuplicate.getWebAuthToken): the sign-in ticket token that the in-app browser passes on.
 */
public class NXInsignTokenResult extends NXPAPIResult {
	public String token;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
