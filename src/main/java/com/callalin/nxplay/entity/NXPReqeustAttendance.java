package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /playlock/requestAttendance.nx: the return value, the token key the completion call
 * sends back, and the service-off message. encryptToken is read whatever the errorCode, since the
 * ATL2 error carries it for the auth dialog.
 */
public class NXPReqeustAttendance extends NXPAPIResult {
	private int returnValue;
	private String tokenKey;
	private String serviceOffMessage;
	private String encryptToken;

	public int getReturnValue() {
		return returnValue;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public String getServiceOffMessage() {
		return serviceOffMessage;
	}

	public String getEncryptToken() {
		return encryptToken;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		JSONObject resultEntity = result.optJSONObject("result");
		if (resultEntity == null) {
			return;
		}
		encryptToken = resultEntity.isNull("encryptToken") ? "" : resultEntity.optString("encryptToken", "");
		if (errorCode == 0) {
			returnValue = resultEntity.optInt("returnValue", 0);
			tokenKey = resultEntity.isNull("tokenKey") ? "" : resultEntity.optString("tokenKey", "");
			serviceOffMessage = resultEntity.isNull("serviceOffMessage") ? "" : resultEntity.optString("serviceOffMessage", "");
		}
	}
}
