package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /chargecash/mpayurl.nx: the URL of the payment page to open.
 */
public class NXPMPayUrlEntity extends NXPAPIResult {
	public String url;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
