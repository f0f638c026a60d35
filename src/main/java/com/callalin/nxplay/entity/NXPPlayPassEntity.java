package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the play pass request: the pass's serial code.
 */
public class NXPPlayPassEntity extends NXPAPIResult {
	public String serialCode;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
