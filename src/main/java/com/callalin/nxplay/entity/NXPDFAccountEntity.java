/*
 * Parses an API response: errorCode, errorText and errorMessage must be present, and dunfaSN is
 * read from the nested result object only when errorCode is 0.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPDFAccountEntity extends NXPAPIResult {
	
	public String dunfaSN;

	@Override
	public void parseResult(String resultJSONObject, String path) throws JSONException {
		JSONObject result = new JSONObject(resultJSONObject);
    	errorCode = result.getInt("errorCode");
    	errorText = result.getString("errorText");
    	errorMessage = result.getString("errorMessage");
    	this.requestPath = path;
    	
    	if ( errorCode == 0 ) {

    		// 성공했을 때만 값을 받아서 세팅.
    		JSONObject resultEntity = result.getJSONObject("result");	
    		// isNull is true for a missing key as well as a JSON null, so either case yields an
    		// empty string instead of a JSONException.
    		dunfaSN = resultEntity.isNull("dunfaSN") ? "" : resultEntity.getString("dunfaSN");    		    		
    	}
	}	
}
