package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of the point-balance calls (/svc/getPointBalancePlayLock.nx, /playlock/pointBalance.nx):
 * the balance (pointBalance, also given by getRemainBalance), the balance the point ledger holds
 * (liabilitiesAmount) and the points about to expire (expiringAmount); read only when errorCode
 * is 0, absent values stay 0.
 */
public class NXPPointBalanceResult extends NXPAPIResult {

	public int pointBalance;
	public int liabilitiesAmount;
	public int expiringAmount;

	public int getRemainBalance() {
		return pointBalance;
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
			pointBalance = resultEntity.optInt("pointBalance", 0);
			liabilitiesAmount = resultEntity.optInt("liabilitiesAmount", 0);
			expiringAmount = resultEntity.optInt("expiringAmount", 0);
		}
	}
}
