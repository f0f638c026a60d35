/*
 * Parses an API response into public fields. errorCode, errorText and errorMessage are required,
 * and getInt or getString throw JSONException when any of them is absent. The nested result object
 * is read only when errorCode is 0. Each result field falls back to a default when missing or
 * null. On a non-zero errorCode the result fields keep their prior values: null strings, zero
 * numbers and isCanRecommend's initial false.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPNXAccountPlayLockRegisterEntity extends NXPAPIResult {
	
	public String isNewNexonID;
	public int returnValue;
	
	public String nexonSN;
	public long recommendNexonSN;
	public String loginID;
	public String nexonNickname;
	
	public long deviceNo;
	public String playCode;

	public boolean isCanRecommend = false;
	
	public String nickname;		
	
	@Override
	public void parseResult(String resultJSONObject, String path) throws JSONException {
		JSONObject result = new JSONObject(resultJSONObject);
    	errorCode = result.getInt("errorCode");
    	errorText = result.getString("errorText");
    	errorMessage = result.getString("errorMessage");
    	this.requestPath = path;
    	
    	if ( errorCode == 0 ) {
    		        		
    		// 성공했을 때만 값을 받아서 세팅.
    		JSONObject resultNXAcountEntity = result.getJSONObject("result");
			// Defaults are 0 or 0L for numbers, false for the flag and an empty string for text;
			// for example {"deviceNo":null} leaves deviceNo at 0L.
			returnValue = resultNXAcountEntity.isNull("returnValue") ? 0 : resultNXAcountEntity.getInt("returnValue");
			isCanRecommend = resultNXAcountEntity.isNull("isCanRecommend") ? false : resultNXAcountEntity.getBoolean("isCanRecommend");
			recommendNexonSN = resultNXAcountEntity.isNull("recommendNexonSN") ? 0L : resultNXAcountEntity.getLong("recommendNexonSN");
			deviceNo = resultNXAcountEntity.isNull("deviceNo") ? 0L : resultNXAcountEntity.getLong("deviceNo");
			nexonNickname = resultNXAcountEntity.isNull("nexonNickname") ? "" : resultNXAcountEntity.getString("nexonNickname");
			
			nexonSN = resultNXAcountEntity.isNull("nexonSN") ? "" : resultNXAcountEntity.getString("nexonSN");
			isNewNexonID =  resultNXAcountEntity.isNull("isNewNexonID") ? "" : resultNXAcountEntity.getString("isNewNexonID");
			playCode = resultNXAcountEntity.isNull("playCode") ? "" : resultNXAcountEntity.getString("playCode");
			nickname = resultNXAcountEntity.isNull("nickname") ? "" : resultNXAcountEntity.getString("nickname");
			loginID = resultNXAcountEntity.isNull("loginID") ? "" : resultNXAcountEntity.getString("loginID");
    	}
	}
	
}
