package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /svc/joinQuestPlayLock.nx: the quest's remain type (1, 3, 10, 9999... chosen by the
 * screen), its message, and a general message. encryptToken is read whatever the errorCode, since
 * the ATL2 error carries it for the auth dialog.
 */
public class NXPJoinQuestResult extends NXPAPIResult {
	private int remainType;
	private String remainTypeMessage;
	private String message;
	private String encryptToken;

	public int getRemainType() {
		return remainType;
	}

	public String getRemainTypeMessage() {
		return remainTypeMessage;
	}

	public String getMessage() {
		return message;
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
			remainType = resultEntity.optInt("remainType", 0);
			remainTypeMessage = resultEntity.isNull("remainTypeMessage") ? "" : resultEntity.optString("remainTypeMessage", "");
			message = resultEntity.isNull("message") ? "" : resultEntity.optString("message", "");
		}
	}
}
