package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONArray;

import java.util.List;

/**
 * Answer of the NGSX validation check: the codes to check (codes), which the app stores as the
 * text of a JSON array (getCodesArrayString, "[]" when none).
 */
public class NXPAPIValidationCheckResult extends NXPAPIResult {
	public List<String> codes;

	public String getCodesArrayString() {
		return codes == null ? "[]" : new JSONArray(codes).toString();
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
