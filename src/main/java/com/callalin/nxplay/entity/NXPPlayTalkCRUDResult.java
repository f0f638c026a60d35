package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the play talk create/update/delete requests: the ATL auth token when asked for.
 */
public class NXPPlayTalkCRUDResult extends NXPAPIResult {
	private String encryptToken;

	public String getEncryptToken() {
		return encryptToken;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
