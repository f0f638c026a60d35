package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /svc/confirmSecretCode.nx: whether the member is new ("1") and, for a known member, the access token and play id; read only when errorCode is 0.
 */
public class NXPConfirmSecretCodeInfo extends NXPAPIResult {

	public String isNewUser;
	public String accessToken;
	public String playID;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			isNewUser = resultEntity.isNull("isNewUser") ? "" : resultEntity.getString("isNewUser");
			accessToken = resultEntity.isNull("accessToken") ? "" : resultEntity.getString("accessToken");
			playID = resultEntity.isNull("playID") ? "" : resultEntity.getString("playID");
		}
	}
}
