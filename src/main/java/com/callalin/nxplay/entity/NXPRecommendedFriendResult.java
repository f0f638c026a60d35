package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /svc/getTemplateForPlayLockInvitation.nx: the invitation text template and the install
 * URL sent with it, read only when errorCode is 0.
 */
public class NXPRecommendedFriendResult extends NXPAPIResult {
	private String template;
	private String installURL;

	public String getTemplate() {
		return template;
	}

	public String getInstallURL() {
		return installURL;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			template = resultEntity.isNull("template") ? "" : resultEntity.getString("template");
			installURL = resultEntity.isNull("installURL") ? "" : resultEntity.getString("installURL");
		}
	}
}
