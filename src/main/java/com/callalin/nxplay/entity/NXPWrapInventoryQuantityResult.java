package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of /svc/getWrapInventoryQuantityShop.nx: the number of items in the user's inventory
 * (wrapInventoryQuantity), read only when errorCode is 0.
 */
public class NXPWrapInventoryQuantityResult extends NXPAPIResult {

	public int wrapInventoryQuantity;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			wrapInventoryQuantity = resultEntity.optInt("wrapInventoryQuantity", 0);
		}
	}
}
