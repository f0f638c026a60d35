package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Result of a call whose answer carries nothing but the error fields.
 */
public class NXPAPIVoid extends NXPAPIResult {

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.optString("errorText", "");
		errorMessage = result.optString("errorMessage", "");
		this.requestPath = requestPath;
	}
}
