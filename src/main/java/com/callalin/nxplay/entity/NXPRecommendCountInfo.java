package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /playlock/getRecommendedCount.nx: how many friends the user has invited
 * (recommendedCount), read only when errorCode is 0.
 */
public class NXPRecommendCountInfo extends NXPAPIResult {

	public long recommendedCount;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			recommendedCount = resultEntity.optLong("recommendedCount", 0);
		}
	}
}
