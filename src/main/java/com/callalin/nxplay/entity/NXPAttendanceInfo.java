package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /playlock/getAttendanceInfo.nx: the return value (1 open, 100001 service off, others
 * shown as alerts with serviceOffMessage), the description, the daily check count and whether
 * today's check is done, the native and feed ad counts, and the encrypted id. Read only when
 * errorCode is 0.
 */
public class NXPAttendanceInfo extends NXPAPIResult {
	private int returnValue;
	private String description;
	private int dailyCheckCount;
	private boolean dailyCheckFinished;
	private int nativeCount;
	private int feedCount;
	private String encID;
	private String serviceOffMessage;

	public int getReturnValue() {
		return returnValue;
	}

	public String getDescription() {
		return description;
	}

	public int getDailyCheckCount() {
		return dailyCheckCount;
	}

	public boolean getDailyCheckFinished() {
		return dailyCheckFinished;
	}

	public int getNativeCount() {
		return nativeCount;
	}

	public int getFeedCount() {
		return feedCount;
	}

	public String getEncID() {
		return encID;
	}

	public String getServiceOffMessage() {
		return serviceOffMessage;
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
			returnValue = resultEntity.optInt("returnValue", 0);
			description = resultEntity.isNull("description") ? "" : resultEntity.optString("description", "");
			dailyCheckCount = resultEntity.optInt("dailyCheckCount", 0);
			dailyCheckFinished = resultEntity.optBoolean("dailyCheckFinished", false);
			nativeCount = resultEntity.optInt("nativeCount", 0);
			feedCount = resultEntity.optInt("feedCount", 0);
			encID = resultEntity.isNull("encID") ? "" : resultEntity.optString("encID", "");
			serviceOffMessage = resultEntity.isNull("serviceOffMessage") ? "" : resultEntity.optString("serviceOffMessage", "");
		}
	}
}
