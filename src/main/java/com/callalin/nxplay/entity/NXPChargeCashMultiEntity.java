/*
 * Parses a JSON API response into error fields and, on success, into balances and account details.
 * parseResult always reads errorCode, errorText and errorMessage from the top level. It reads the
 * nested result object only when errorCode is 0, so on any other code the balance and account
 * fields keep their previous values.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult2;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPChargeCashMultiEntity extends NXPAPIResult2 {

	public long nexonCashFreeAmount;
	public long nexonCashPaidAmount;
	public long nexonCashAllAmount;
	public int randomBoxCount;
	public int playPoint;
	public long nexonStarAmount;
	public String nexonSN;
	public String nexonNickname;
	public int recommendFriendCount;

	@Override
	public void parseResult(String jsonResult, String type) throws JSONException {

		JSONObject data = new JSONObject(jsonResult);

		// getInt and getString throw JSONException when one of these three keys is absent, unlike
		// the optional result keys below.
		this.errorCode 		= data.getInt("errorCode");
		this.errorText 		= data.getString("errorText");
		this.errorMessage 	= data.getString("errorMessage");
		if (errorCode == 0) {

			// A missing result object throws here even though errorCode is 0.
			JSONObject result = data.getJSONObject("result");
			// Missing values default to -1
			this.nexonCashFreeAmount		= result.has("nexonCashFreeAmount")		? result.getLong("nexonCashFreeAmount") 	: -1;
			this.nexonCashPaidAmount	= result.has("nexonCashPaidAmount")	? result.getLong("nexonCashPaidAmount") 	: -1;
			this.nexonCashAllAmount 	= result.has("nexonCashAllAmount") 	? result.getLong("nexonCashAllAmount") 	: -1;
			this.playPoint		 		= result.has("playPoint") 			? result.getInt("playPoint") 				: -1;
			this.nexonStarAmount 		= result.has("nexonStarAmount") 	? result.getLong("nexonStarAmount") 		: -1;
			this.randomBoxCount		 	= result.has("randomBoxCount") 		? result.getInt("randomBoxCount") 			: -1;

			recommendFriendCount = result.has("recommendFriendCount") ? result.getInt("recommendFriendCount") 			: -1;

			// Absent string keys become an empty string instead of null.
			this.nexonSN = result.has("nexonSN") ? result.getString("nexonSN") 				: "";
			this.nexonNickname = result.has("nexonNickname") ? result.getString("nexonNickname") 	: "";
		}
	}
}
