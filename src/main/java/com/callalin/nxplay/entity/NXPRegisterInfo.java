package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /svc/registerNXP.nx: the new member's access token, play id and play code, read only when errorCode is 0.
 */
public class NXPRegisterInfo extends NXPAPIResult {

	public String accessToken;
	public String playID;
	public String playCode;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			accessToken = resultEntity.isNull("accessToken") ? "" : resultEntity.getString("accessToken");
			playID = resultEntity.isNull("playID") ? "" : resultEntity.getString("playID");
			playCode = resultEntity.isNull("playCode") ? "" : resultEntity.getString("playCode");
		}
	}
}
