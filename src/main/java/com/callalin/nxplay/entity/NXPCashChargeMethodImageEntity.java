package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

/**
 * Answer of the cash-charge help image call: the URL of a store's help image (imageURL), read only
 * when errorCode is 0.
 */
public class NXPCashChargeMethodImageEntity extends NXPAPIResult {

	public String imageURL;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		JSONObject result = new JSONObject(jsonString);
		errorCode = result.getInt("errorCode");
		errorText = result.getString("errorText");
		errorMessage = result.getString("errorMessage");
		this.requestPath = requestPath;

		if (errorCode == 0) {
			JSONObject resultEntity = result.getJSONObject("result");
			imageURL = resultEntity.isNull("imageURL") ? "" : resultEntity.getString("imageURL");
		}
	}
}
