package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of an ad join request: how much of the ad remains for the user (remainType 1 or 2), the
 * time the ad can be joined again (refreshTime text), the URI to open and how (actionBrowserType
 * 0 in the in-app browser). encryptToken is read whatever the errorCode, since the -34 error
 * carries it for the ATL2 auth dialog.
 */
public class NXPRequestJoinResult extends NXPAPIResult {
	private int remainType;
	private String refreshTime;
	private String actionURI;
	private int actionBrowserType;
	private String encryptToken;

	public int getRemainType() {
		return remainType;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public String getActionURI() {
		return actionURI;
	}

	public int getActionBrowserType() {
		return actionBrowserType;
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
			refreshTime = resultEntity.isNull("refreshTime") ? "" : resultEntity.optString("refreshTime", "");
			actionURI = resultEntity.isNull("actionURI") ? "" : resultEntity.optString("actionURI", "");
			actionBrowserType = resultEntity.optInt("actionBrowserType", 0);
		}
	}
}
