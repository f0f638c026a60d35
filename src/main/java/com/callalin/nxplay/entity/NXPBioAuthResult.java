package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the biometric auth status request: whether an auth request is waiting (isRequest), its message and its time (epoch millis).
 */
public class NXPBioAuthResult extends NXPAPIResult {
	private boolean isRequest;
	private String authMessage;
	private long time;

	public boolean getIsRequest() {
		return isRequest;
	}

	public String getAuthMessage() {
		return authMessage;
	}

	public long getTime() {
		return time;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
