package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of the AR quest completion notice: the server's return value (1 and 6 count as done),
 * read only when errorCode is 0.
 */
public class NXPNotifyCompleteArQuestResult extends NXPAPIResult {

	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			returnValue = resultEntity.optInt("returnValue", 0);
		}
	}
}
