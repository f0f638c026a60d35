package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the in-game app-auth request (NXPAPIDuplicate.getAppAuthForInGame): the request ID and the token handed to the game's scheme.
 */
public class NXPAppAuthInfo extends NXPAPIResult {
	public String requestId;
	public String token;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
