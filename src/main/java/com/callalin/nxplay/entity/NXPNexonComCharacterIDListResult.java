package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /svc/getNexonComCharacterIDList.nx: whether it succeeded (success) and the user's PC game characters (characterIDList).
 */
public class NXPNexonComCharacterIDListResult extends NXPAPIResult {
	public boolean success;
	public List<NXPCharacterInfo> characterIDList;

	public boolean isSuccess() {
		return success;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
