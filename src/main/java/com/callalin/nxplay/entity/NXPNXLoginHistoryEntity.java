package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of the Nexon login history request: the recent logins (loginInfoEntities), each with its service name and date.
 */
public class NXPNXLoginHistoryEntity extends NXPAPIResult {
	public List<LoginInfoEntity> loginInfoEntities;

	/** One login: the service it was made in (empty for the default) and its date. */
	public static class LoginInfoEntity {
		public String service;
		public String loginDate;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
