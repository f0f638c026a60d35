package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/keyvalue.nx: the text stored under the key asked for (value; line breaks come as a literal backslash-n).
 */
public class NXPKeyValueEntity extends NXPAPIResult {
	public String value;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
