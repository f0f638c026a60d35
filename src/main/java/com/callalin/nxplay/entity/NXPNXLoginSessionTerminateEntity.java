package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the Nexon login session terminate request: the link offered with the 1506/1511 errors, the text stored under the asked key (value) and the recent logins (loginInfoEntities).
 */
public class NXPNXLoginSessionTerminateEntity extends NXPAPIResult {
	public String link;
	public String value;
	public List<NXPNXLoginHistoryEntity.LoginInfoEntity> loginInfoEntities;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
