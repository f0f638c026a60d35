package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the point shop order: the server's return value, the URL to open when the order needs the account unprotected, and the ATL auth token when asked for.
 */
public class NXPPointShopOrderProductResult extends NXPAPIResult {
	private int returnValue;
	private String unProtectUrl;
	private String encryptToken;

	public int getReturnValue() {
		return returnValue;
	}

	public String getUnProtectUrl() {
		return unProtectUrl;
	}

	public String getEncryptToken() {
		return encryptToken;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
