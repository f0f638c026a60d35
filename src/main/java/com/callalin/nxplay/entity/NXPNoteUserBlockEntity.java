package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of /svc/blockNexonComUser.nx and /svc/unblockNexonComUser.nx: the user's block state after the request and the server's return value.
 */
public class NXPNoteUserBlockEntity extends NXPAPIResult {
	public boolean isBlocked;
	public int returnValue;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
