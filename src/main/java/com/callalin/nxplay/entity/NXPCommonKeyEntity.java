package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /commonkey.nx: the hex key (commonKey) of the COMMON crypt type, read only when
 * errorCode is 0.
 */
public class NXPCommonKeyEntity extends NXPAPIResult {

	public String commonKey;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			commonKey = resultEntity.isNull("commonKey") ? "" : resultEntity.getString("commonKey");
		}
	}
}
