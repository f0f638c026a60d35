package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the game service info request (the invite screen): the service's info (serviceInfo).
 */
public class NXPServiceInfoEntity extends NXPAPIResult {
	public ServiceInfo serviceInfo;

	/** A game service: its code and name, its icon, and its store and launch addresses. */
	public static class ServiceInfo {
		public String gameCode;
		public String gameName;
		public String iconURL;
		public String storeURL;
		public String launchURI;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
